/*
 * Covers deactivation from settings (page 133), with GET eligibility answering allowed:true. Page
 * 138 moves from a fill button through a reason step to a confirm step that needs an SMS code. The
 * test checks step visibility at each move and the single body sent to POST deactivate. Finally it
 * checks that the session is cleared and SplashActivity is started.
 */
package app.realname

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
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

/** Settings → deactivate: the entry shows for an eligible account; reason, SMS code and confirm send POST account/deactivate, and the app logs out. */
@RunWith(RobolectricTestRunner::class)
class DeactivateAccountTest {

    @Test
    fun anEligibleAccountIsDeactivatedWithReasonAndCode() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val activity = startMainActivitySignedIn()

        openMineDrawerEntry(activity, "设置", 133)
        val entry = waitForPage(activity, 133).findViewById<View>(R.id.row_logout)
        // The entry is polled because it turns visible only after loading. Clicking it earlier
        // would hit a hidden view.
        waitFor { entry.visibility == View.VISIBLE }
        entry.performClick()
        val page = waitForPage(activity, 138)
        val fill = page.findViewById<View>(R.id.btn_fill)
        // The fill button is likewise awaited until visible before page 138 can be used.
        waitFor { fill.visibility == View.VISIBLE }
        fill.performClick()
        // The fill button shows the reason step at once, so a plain assertion suffices here.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.step_reason).visibility)
        page.findViewById<RadioButton>(R.id.rb_reason_privacy).isChecked = true
        page.findViewById<EditText>(R.id.et_note).setText("换号了")
        page.findViewById<View>(R.id.btn_next).performClick()
        // btn_next swaps the steps: confirm becomes VISIBLE and reason GONE.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.step_confirm).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.step_reason).visibility)
        page.findViewById<View>(R.id.btn_sms).performClick()
        // The SMS answer carries no data, so this toast is the only sign the request completed.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        page.findViewById<EditText>(R.id.et_sms).setText("5566")
        page.findViewById<View>(R.id.btn_confirm).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "已提交注销，7天内登录会自动取消" }
        // rb_reason_privacy is sent as reason "privacy" and the note as typed. The code is the one
        // entered by hand, since this server returns none for the deactivate SMS.
        assertEquals("""{"reason":"privacy","note":"换号了","code":"5566"}""", server.bodies["POST /api/v1/account/deactivate"])
        assertNull(app.container.sessionStore.session)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/account/deactivate/eligibility" -> """{"code":0,"msg":"","data":{"allowed":true}}"""
                "POST /api/v1/account/deactivate/sms", "POST /api/v1/account/deactivate" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
