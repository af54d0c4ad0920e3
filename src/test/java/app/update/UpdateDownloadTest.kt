/*
 * Opens the update page from Settings and checks that the server's version answer shows with its
 * notes trimmed and blank lines dropped. It then taps 下载更新 and expects the downloaded bytes to be
 * refused. Two servers run. The TestApiServer answers the version call with a download URL on
 * packages, a MockWebServer serving 2048 bytes of 7 over HTTPS. startServers makes a key pair with
 * the JDK's keytool and uses it as both key store and trust store for one TLS context. It installs
 * that context as the default HttpsURLConnection socket factory, and stopServers puts the earlier
 * factory back.
 */
package app.update

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * Settings → 检查更新 (139): the server's newer version shows with its notes; 下载更新 fetches the package over HTTPS
 * and checks it before any install: a file that is not this app's signed package is refused, and the page says so.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {

    @Test
    fun theNewVersionIsDownloadedAndAnUnsignedPackageRefused() {
        val screen = startMainScreenSignedIn()
        tapMineDrawerRow(screen.get(), "设置")
        waitForPage(screen.get(), 133).findViewById<View>(R.id.row_update).performClick()
        val page = waitForPage(screen.get(), 139)
        val button = page.findViewById<TextView>(R.id.btn_update)
        waitFor { page.findViewById<TextView>(R.id.tv_new_version).text.toString() == "发现新版本：1.1.0" }
        assertEquals("下载更新", button.text.toString())
        // The server sends each line padded with spaces and an empty line between them; the page
        // shows two trimmed lines joined by one newline.
        assertEquals("修复若干问题\n新增房间搜索", page.findViewById<TextView>(R.id.tv_update_desc).text.toString())

        button.performClick()
        // The button turning to 重新检查 marks that the download and its check have finished.
        waitFor { button.text.toString() == "重新检查" }
        // takeRequest returns the first request the download host received, showing that the app
        // fetched the URL it was given.
        assertEquals("/voice-250.apk", packages.takeRequest().path)
        assertEquals("安装包损坏，请重新下载", page.findViewById<TextView>(R.id.tv_update_progress).text.toString())
        // The refused file is not kept under filesDir/updates, and a non-null listFiles also shows
        // that the directory exists.
        assertEquals(0, File(screen.get().filesDir, "updates").listFiles()!!.size)

        // getLatestDialog may return null, so dismissing is skipped when no dialog was shown.
        ShadowDialog.getLatestDialog()?.dismiss()
        screen.pause().stop().destroy()
    }

    companion object {
        /** The download's host: HTTPS with a certificate made for this run, which the JVM's HTTPS connections trust while the test runs. */
        private val packages = MockWebServer()
        private var previousFactory: SSLSocketFactory? = null

        /**
         * Only this exact query, with platform android and versionCode 245, gets the answer; every
         * other call returns null.
         */
        private val server = TestApiServer { call, _ ->
            if (call == "GET /api/v1/version?platform=android&versionCode=245") {
                """{"code":0,"msg":"","data":{"platform":"android","latestVersion":"1.1.0","latestVersionCode":250,""" +
                    """"updateDesc":" 修复若干问题\n\n 新增房间搜索 ","downloadUrl":"${packages.url("/voice-250.apk")}","hasUpdate":true,"packageBytes":2048}}"""
            } else null
        }

        @BeforeClass @JvmStatic
        fun startServers() {
            val dir = Files.createTempDirectory("update-tls").toFile()
            val keys = File(dir, "host.p12")
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val made = ProcessBuilder(keytool, "-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.path,
                "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start()
            // If keytool fails, the check fails with its merged stdout and stderr as the message.
            check(made.waitFor() == 0) { made.inputStream.bufferedReader().readText() }
            val store = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, "changeit".toCharArray()) } }
            val tls = SSLContext.getInstance("TLS")
            // One store serves as both key and trust material, so the certificate this host
            // presents is the one its clients trust; null selects the default SecureRandom.
            tls.init(
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, "changeit".toCharArray()) }.keyManagers,
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }.trustManagers,
                null,
            )
            // The store is already loaded into memory, so the key file and its directory can go.
            dir.deleteRecursively()
            previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
            // false tells MockWebServer not to act as a tunnelling proxy.
            packages.useHttps(tls.socketFactory, false)
            // Only one response is queued, for the single package download.
            packages.enqueue(MockResponse().setBody(Buffer().write(ByteArray(2048) { 7 })))
            packages.start()
            server.start()
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            server.stop()
            packages.shutdown()
            // The earlier factory is restored only if startServers got far enough to save it.
            previousFactory?.let(HttpsURLConnection::setDefaultSSLSocketFactory)
        }
    }
}
