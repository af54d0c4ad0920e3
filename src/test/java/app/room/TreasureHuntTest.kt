package app.room

import android.view.ViewGroup
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.io.File
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The treasure hunt, against the server stand-in: in guild g1's recommend room r4 (the hunt opens in recommend rooms
 * only), the room menu's 挖宝 opens the hunt's page over the room. The hunt opens only on an HTTPS server
 * (MediaUtils.createApiClient), so the app talks to the stand-in through an HTTPS front, with a certificate made for
 * this run that the JVM trusts while the test runs.
 */
@RunWith(RobolectricTestRunner::class)
class TreasureHuntTest {

    @Test
    fun theRoomMenuOpensTheTreasureHunt() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Party")
        waitFor { RoomManager.currentRoomId == "r4" }

        val menu = tapRoomMenuCell(room.get(), "挖宝")
        fun viewport(): ViewGroup? = room.get().window.decorView.findViewWithTag("treasure_room_viewport")
        waitFor { viewport()?.getChildAt(0)?.javaClass?.simpleName == "TreasureWebView" }

        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer
        private val front = MockWebServer()
        private val keys: File = Files.createTempDirectory("treasure-tls").toFile()
        private val trustProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")

        @BeforeClass @JvmStatic
        fun startServers() {
            server = startAppStubServer()
            val store = File(keys, "host.p12")
            val made = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "host", "-keyalg", "RSA",
                "-keysize", "2048", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.path, "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start()
            check(made.waitFor() == 0) { made.inputStream.bufferedReader().readText() }
            val keyStore = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "changeit".toCharArray()) } }
            // Conscrypt's TLS, as the sandbox puts Conscrypt first, where the JDK's own can't start.
            val tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider())
            tls.init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, "changeit".toCharArray()) }.keyManagers, null, null)
            // The app's HTTP clients trust the JVM's trust store, which is this run's certificate while the test runs.
            trustProperties.zip(listOf(store.path, "changeit", "PKCS12")).forEach { (name, value) -> System.setProperty(name, value) }
            // The front passes each call on to the stand-in, as it came.
            val backend = System.getProperty("voice.api.base_url")!!.removeSuffix("/api/v1/")
            val pass = OkHttpClient()
            front.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val body = request.body.readByteArray()
                    val forwarded = Request.Builder().url(backend + request.path)
                        .method(request.method!!, if (request.method == "GET" || request.method == "HEAD") null else body.toRequestBody(request.getHeader("Content-Type")?.toMediaTypeOrNull()))
                    request.getHeader("Authorization")?.let { forwarded.header("Authorization", it) }
                    pass.newCall(forwarded.build()).execute().use { return MockResponse().setResponseCode(it.code).setBody(it.body!!.string()) }
                }
            }
            front.useHttps(tls.socketFactory, false)
            front.start()
            System.setProperty("voice.api.base_url", front.url("/api/v1/").toString())
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            stopAppStubServer(server)
            front.shutdown()
            trustProperties.forEach(System::clearProperty)
            keys.deleteRecursively()
        }
    }
}
