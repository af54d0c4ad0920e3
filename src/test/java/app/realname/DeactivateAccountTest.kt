package app.realname

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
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

/** Settings → deactivate: the entry shows for an eligible account; reason, SMS code and confirm send POST account/deactivate, and the app logs out. */
@RunWith(RobolectricTestRunner::class)
class DeactivateAccountTest {

    @Test
    fun anEligibleAccountIsDeactivatedWithReasonAndCode() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { !YouthModeGate.enabled() }

        activity.openDesignPage(133, true, false)
        val entry = waitForPage(activity, 133).findViewById<View>(R.id.row_logout)
        waitFor { entry.visibility == View.VISIBLE }
        entry.performClick()
        val page = waitForPage(activity, 138)
        val fill = page.findViewById<View>(R.id.btn_fill)
        waitFor { fill.visibility == View.VISIBLE }
        fill.performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.step_reason).visibility)
        page.findViewById<RadioButton>(R.id.rb_reason_privacy).isChecked = true
        page.findViewById<EditText>(R.id.et_note).setText("换号了")
        page.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.step_confirm).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.step_reason).visibility)
        page.findViewById<View>(R.id.btn_sms).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        page.findViewById<EditText>(R.id.et_sms).setText("5566")
        page.findViewById<View>(R.id.btn_confirm).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "已提交注销，7天内登录会自动取消" }
        assertEquals("""{"reason":"privacy","note":"换号了","code":"5566"}""", bodies["POST /api/v1/account/deactivate"])
        assertNull(app.container.sessionStore.session)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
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
                            "GET /api/v1/account/deactivate/eligibility" -> """{"code":0,"msg":"","data":{"allowed":true}}"""
                            "POST /api/v1/account/deactivate/sms", "POST /api/v1/account/deactivate" -> """{"code":0,"msg":""}"""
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
