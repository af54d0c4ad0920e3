/*
 * Checks that the face check's loading screen loads the guide URL with lan=zh-CN when its protocol
 * enables the guide page but its client config is empty. The protocol lives on the
 * FaceVerifyManager singleton, so the test sets it before the activity is built and clears it
 * after each test. A stub server runs for the whole class.
 */
package app.face.controller

import android.net.Uri
import android.os.Looper
import app.face.sdk.FaceVerifyManager
import com.veldavan.face.config.AndroidClientConfig
import com.veldavan.face.config.NavigatePage
import com.veldavan.face.config.Protocol
import com.veldavan.face.config.ProtocolContent
import com.veldavan.face.config.SolutionConfig
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.veldavan.face.ui.PortOpaqueFaceLoadingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import org.robolectric.Shadows.shadowOf

/** The face check's guide page is opened in the language the check is configured with (Simplified Chinese when none is). */
@RunWith(RobolectricTestRunner::class)
class GuidePageLanguageTest {

    /**
     * The protocol is held by a singleton and would otherwise carry over into the next test.
     */
    @After
    fun forgetProtocol() {
        FaceVerifyManager.getInstance().protocol = null
    }

    @Test
    fun theGuidePageGetsTheDefaultLanguage() {
        val manager = FaceVerifyManager.getInstance()
        manager.protocol = Protocol().apply {
            protocolContent = ProtocolContent().apply {
                // An empty AndroidClientConfig is the case without a configured language, which
                // should fall back to zh-CN.
                androidClientConfig = AndroidClientConfig()
                solutionConfig = SolutionConfig().apply { navi = NavigatePage().apply { enable = true; url = "https://guide.example/agreement" } }
            }
        }
        val activity = Robolectric.buildActivity(PortOpaqueFaceLoadingActivity::class.java).create().get()
        // Idling the main looper runs the work posted during create before the guide UI is set up.
        shadowOf(Looper.getMainLooper()).idle()

        activity.initToygerUi()

        // lastLoadedUrl comes from Robolectric's WebView shadow; the language is read from its lan
        // query parameter.
        val url = Uri.parse(shadowOf(activity.webView).lastLoadedUrl)
        assertEquals("zh-CN", url.getQueryParameter("lan"))
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
