package app.realname

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.ui.main.MainActivity
import im.session.UserSession
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** Reporting a user: the report page (141, as the in-room user card opens it for the user) sends the reason and text to POST reports and closes. */
@RunWith(RobolectricTestRunner::class)
class ReportUserTest {

    @Test
    fun aReportWithReasonAndTextReachesTheServer() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { !YouthModeGate.enabled() }

        activity.openDesignPage(141, "u7", true)
        val page = waitForPage(activity, 141)
        val reasons = page.findViewById<RadioGroup>(R.id.rg_reason)
        (reasons.getChildAt(1) as RadioButton).isChecked = true
        page.findViewById<EditText>(R.id.et_content).setText(" 在房间里骂人 ")
        page.findViewById<View>(R.id.btn_submit).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "举报已提交" }
        val reason = (reasons.getChildAt(1) as RadioButton).text
        assertEquals("""{"type":"report","targetId":"u7","reason":"$reason","content":"在房间里骂人"}""", bodies["POST /api/v1/reports"])
        waitFor { openPage(activity, 141) == null }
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
                            "POST /api/v1/reports" -> """{"code":0,"msg":""}"""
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
