/*
 * Walks a signed-in user from settings (page 133) through the two-step mobile change: page 135 for
 * the old number, then 136 for the new one. The TestApiServer hands back each SMS code in its
 * response. After the last submit the test waits for the relogin toast. It then checks each of the
 * four recorded request bodies, that the session store is empty and that SplashActivity was
 * started next.
 */
package app.realname

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Settings → bind phone: the old mobile is verified with its SMS code, then the new one is bound with its own code; the app then logs out. */
@RunWith(RobolectricTestRunner::class)
class ChangeMobileTest {

    @Test
    fun theOldMobileIsVerifiedAndTheNewOneBound() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val activity = startMainActivitySignedIn()

        openMineDrawerEntry(activity, "设置", 133)
        waitForPage(activity, 133).findViewById<View>(R.id.row_bind_phone).performClick()
        // The old number must be verified on page 135 before page 136 appears, so these two calls
        // only work in this order.
        enterWithCode(waitForPage(activity, 135), "13800000001", "1111")
        enterWithCode(waitForPage(activity, 136), "13900000002", "2222")

        waitFor { ShadowToast.getTextOfLatestToast() == "手机号已更换，请重新登录" }
        // server.bodies is keyed by method and path, so each assertion pins one exact JSON body.
        // The codes in them are the ones the server issued, which shows the page fills in and
        // sends what it received.
        assertEquals("""{"mobile":"13800000001"}""", server.bodies["POST /api/v1/account/mobile/old/sms"])
        assertEquals("""{"mobile":"13800000001","code":"1111"}""", server.bodies["POST /api/v1/account/mobile/old/verify"])
        assertEquals("""{"mobile":"13900000002"}""", server.bodies["POST /api/v1/account/mobile/new/sms"])
        assertEquals("""{"mobile":"13900000002","code":"2222"}""", server.bodies["POST /api/v1/account/mobile/change"])
        // The logout shows in two ways: the stored session is null, and SplashActivity is the next
        // started activity.
        assertNull(app.container.sessionStore.session)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Types the mobile, asks for its code (which the server hands back and the page fills in) and submits. */
    private fun enterWithCode(page: ViewGroup, mobile: String, expectedCode: String) {
        page.findViewById<EditText>(R.id.et_phone).setText(mobile)
        page.findViewById<View>(R.id.btn_get_code).performClick()
        // Polling for the exact code proves the SMS response reached the page before submitting.
        // An empty or different code keeps the poll waiting.
        waitFor { page.findViewById<EditText>(R.id.et_code).text.toString() == expectedCode }
        page.findViewById<View>(R.id.btn_submit).performClick()
    }

    companion object {
        /**
         * Answers by the call string, which is method plus path: the two SMS calls carry their
         * codes, the verify and change calls succeed, and any other call gets null.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/account/mobile/old/sms" -> """{"code":0,"msg":"","data":{"code":"1111"}}"""
                "POST /api/v1/account/mobile/new/sms" -> """{"code":0,"msg":"","data":{"code":"2222"}}"""
                "POST /api/v1/account/mobile/old/verify", "POST /api/v1/account/mobile/change" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
