package app.realname

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.splash.SplashActivity
import im.session.UserSession
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.home.DesignPageFragment
import java.util.concurrent.ConcurrentHashMap

/** Settings → bind phone: the old mobile is verified with its SMS code, then the new one is bound with its own code; the app then logs out. */
@RunWith(RobolectricTestRunner::class)
class ChangeMobileTest {

    @Test
    fun theOldMobileIsVerifiedAndTheNewOneBound() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { !YouthModeGate.enabled() }

        activity.openDesignPage(133, true, false)
        waitForPage(activity, 133).findViewById<View>(R.id.row_bind_phone).performClick()
        enterWithCode(waitForPage(activity, 135), "13800000001", "1111")
        enterWithCode(waitForPage(activity, 136), "13900000002", "2222")

        waitFor { ShadowToast.getTextOfLatestToast() == "手机号已更换，请重新登录" }
        assertEquals("""{"mobile":"13800000001"}""", bodies["POST /api/v1/account/mobile/old/sms"])
        assertEquals("""{"mobile":"13800000001","code":"1111"}""", bodies["POST /api/v1/account/mobile/old/verify"])
        assertEquals("""{"mobile":"13900000002"}""", bodies["POST /api/v1/account/mobile/new/sms"])
        assertEquals("""{"mobile":"13900000002","code":"2222"}""", bodies["POST /api/v1/account/mobile/change"])
        assertNull(app.container.sessionStore.session)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Types the mobile, asks for its code (which the server hands back and the page fills in) and submits. */
    private fun enterWithCode(page: ViewGroup, mobile: String, expectedCode: String) {
        page.findViewById<EditText>(R.id.et_phone).setText(mobile)
        page.findViewById<View>(R.id.btn_get_code).performClick()
        waitFor { page.findViewById<EditText>(R.id.et_code).text.toString() == expectedCode }
        page.findViewById<View>(R.id.btn_submit).performClick()
    }

    private fun openPage(activity: MainActivity, serial: Int): ViewGroup? =
        activity.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>()
            .lastOrNull { it.designPage?.serial == serial && it.isResumed }?.view as ViewGroup?

    private fun waitForPage(activity: MainActivity, serial: Int): ViewGroup {
        waitFor { openPage(activity, serial) != null }
        return openPage(activity, serial)!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; toast: ${ShadowToast.getTextOfLatestToast()}; requests: $bodies" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private val server = MockWebServer()
        private val bodies = ConcurrentHashMap<String, String>()

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val call = "${request.method} ${request.path}"
                    bodies[call] = request.body.readUtf8()
                    return MockResponse().setBody(
                        when (call) {
                            "GET /api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
                            "POST /api/v1/account/mobile/old/sms" -> """{"code":0,"msg":"","data":{"code":"1111"}}"""
                            "POST /api/v1/account/mobile/new/sms" -> """{"code":0,"msg":"","data":{"code":"2222"}}"""
                            "POST /api/v1/account/mobile/old/verify", "POST /api/v1/account/mobile/change" -> """{"code":0,"msg":""}"""
                            else -> """{"code":40400,"msg":"not here"}"""
                        },
                    )
                }
            }
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("voice.api.base_url")
            server.shutdown()
        }
    }
}
