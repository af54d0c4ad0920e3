/*
 * Runs the phone-number login. The send call's answer carries the code itself, the form fills it
 * in, and a login whose profile is finished leaves for the main screen. Requests are recorded in
 * seen and checked only after the activity finishes, so both the send body and the login body are
 * available by then.
 */
package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.openLoginStep
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import im.session.UserSession
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login page's SMS login: the code the server sends is filled in, logs in, and a finished profile goes home. */
@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {

    @Test
    fun smsCodeLoginKeepsTheSessionAndGoesHome() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (screen, step) = openLoginStep("login", "tab_1")
        val activity = screen.get()
        val form = step as LoginStepView
        // The agreement box is checked before the phone entry, and its state is sent as
        // agreementAccepted.
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        // "手机登录/注册": the phone step, after the carrier's one-tap login, which its stand-in refuses.
        form.findViewWithTag<View>("login-phone-entry").performClick()
        // Waits until the phone step shows a usable send button before the number is typed.
        waitFor { form.sendButton.isEnabled && form.sendButton.visibility == View.VISIBLE }
        // Typed with +86, spaces and dashes; both request bodies must carry 13800138000.
        form.findViewById<EditText>(R.id.et_account).setText("+86 138-0013-8000")
        val code = form.findViewById<EditText>(R.id.et_code)
        val login = form.findViewById<TextView>(R.id.btn_login)

        form.sendButton.performClick()
        // The stub's sms/send answer returns the code 246810, and the form is expected to put it
        // into et_code.
        waitFor { code.text.toString() == "246810" }
        // The send ends by refreshing the page's send button: the number has a code, so it reopens the code step.
        assertTrue(form.sendButton.isEnabled)
        login.performClick()
        // The login answer has profileCompleted true, so here the login screen finishes.
        waitFor { activity.isFinishing }

        assertEquals("13800138000", JSONObject(seen.first { it.path == "/api/v1/auth/sms/send" }.body.readUtf8()).getString("mobile"))
        val body = JSONObject(seen.first { it.path == "/api/v1/auth/login/sms" }.body.readUtf8())
        assertEquals("13800138000", body.getString("mobile"))
        assertEquals("246810", body.getString("code"))
        assertTrue(body.getBoolean("agreementAccepted"))
        assertEquals(UserSession("u2", "acc-2", "ref-2", true), app.container.sessionStore.session)
        // nextStartedActivity is the intent the login screen started; it must target MainActivity.
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertNull(home.getStringExtra("dest"))
    }

    companion object {
        /**
         * A synchronized list, because the stub's handler appends while the test thread reads.
         */
        private val seen = java.util.Collections.synchronizedList(mutableListOf<RecordedRequest>())

        private fun ok(data: String) = """{"code":0,"msg":"","data":$data}"""

        /**
         * Each request is recorded before its path is matched, so unmatched calls are recorded
         * too.
         */
        private val server = TestApiServer { _, request ->
            seen += request
            when (request.path) {
                "/api/v1/auth/sms/send" -> ok("""{"code":"246810","expiresInSeconds":300}""")
                "/api/v1/auth/login/sms" -> ok("""{"userId":"u2","accessToken":"acc-2","refreshToken":"ref-2","profileCompleted":true}""")
                "/api/v1/im/sig" -> ok("""{"sdkAppId":1400000001,"userId":"u2","userSig":"sig-2","expireSeconds":86400}""")
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
