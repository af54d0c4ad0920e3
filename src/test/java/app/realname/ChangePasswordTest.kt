/*
 * Checks the password change from settings (page 133 → 134). The user's number, typed with spaces
 * around it, gets an SMS code that the server returns and the page fills in. The new password then
 * goes out with that code. The test ends once the relogin toast shows, both bodies match and page
 * 134 is no longer open.
 */
package app.realname

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Settings → password: the code is fetched for the mobile, and the new password is sent with it; the page then closes. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    @Test
    fun theNewPasswordIsSentWithTheSmsCode() {
        val activity = startMainActivitySignedIn()

        openMineDrawerEntry(activity, "设置", 133)
        waitForPage(activity, 133).findViewById<View>(R.id.row_password).performClick()
        val page = waitForPage(activity, 134)
        // The spaces are trimmed before sending: the recorded body holds 13800000001 without them.
        page.findViewById<EditText>(R.id.et_phone).setText(" 13800000001 ")
        page.findViewById<View>(R.id.btn_get_code).performClick()
        val code = page.findViewById<EditText>(R.id.et_code)
        waitFor { code.text.toString() == "4321" }
        page.findViewById<EditText>(R.id.et_password).setText("secret88")
        page.findViewById<EditText>(R.id.et_password2).setText("secret88")
        page.findViewById<View>(R.id.btn_submit).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "密码修改成功，请重新登录" }
        assertEquals("""{"mobile":"13800000001"}""", server.bodies["POST /api/v1/auth/sms/send"])
        // The body carries the code the server issued, 4321, rather than anything typed, which
        // ties the two calls together.
        assertEquals("""{"mobile":"13800000001","code":"4321","password":"secret88"}""", server.bodies["POST /api/v1/account/password"])
        // openPage returning null means page 134 closed after the success answer.
        waitFor { openPage(activity, 134) == null }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/auth/sms/send" -> """{"code":0,"msg":"","data":{"code":"4321","expiresInSeconds":300}}"""
                "POST /api/v1/account/password" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
