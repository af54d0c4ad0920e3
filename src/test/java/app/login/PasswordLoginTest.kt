/*
 * Drives the password form as a user would, then checks what reached the stub API and what the app
 * kept. The companion's server records every request in seen and answers the login and
 * IM-signature paths with canned envelopes built by ok(). The assertions read those recordings
 * only after the tab_3 wait, by which time both calls have been made.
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
import im.session.UserSession
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.AfterClass
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.home.DesignPageFragment

/** The login page's password login, through the page's own form: the server's session is kept and the first profile page opens. */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @Test
    fun passwordLoginKeepsTheSessionAndOpensTheFirstProfile() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (screen, step) = openLoginStep("login", "tab_1")
        val activity = screen.get()
        val form = step as LoginStepView
        form.findViewById<View>(R.id.login_password_entry).performClick()
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        // Typed with spaces, but the request body must say 13800138000, so the form has to strip
        // them before sending.
        form.findViewById<EditText>(R.id.et_account).setText("138 0013 8000")
        form.findViewById<EditText>(R.id.et_password).setText("abc123")
        val login = form.findViewById<TextView>(R.id.btn_login)

        login.performClick()
        // The login answer has profileCompleted false, so success shows as the first-profile
        // page's fragment appearing under tab_3.
        waitFor { activity.supportFragmentManager.findFragmentByTag("tab_3") != null }

        // A recorded body is read once per request, and first picks the earliest call on that
        // path.
        val body = JSONObject(seen.first { it.path == "/api/v1/auth/login/password" }.body.readUtf8())
        assertEquals("13800138000", body.getString("mobile"))
        assertEquals("abc123", body.getString("password"))
        // The IM-signature call must carry the access token from the login answer, acc-1.
        assertEquals("Bearer acc-1", seen.first { it.path == "/api/v1/im/sig" }.getHeader("Authorization"))
        // The live kit's LoginStore, whose login the room engine follows, logs in with the same IM ticket.
        waitFor { (LoginStore.shared as LoginStoreImpl).userSig == "sig-1" && LoginStore.shared.loginState.loginStatus.value == LoginStatus.LOGINED }
        // The stored session holds the login answer's fields in order: userId, accessToken,
        // refreshToken and profileCompleted.
        assertEquals(UserSession("u1", "acc-1", "ref-1", false), app.container.sessionStore.session)
        val profile = activity.supportFragmentManager.findFragmentByTag("tab_3") as DesignPageFragment
        // Serial 3 is the page number this test expects for the first profile.
        assertEquals(3, profile.designPage!!.serial)
        assertTrue((profile.requireView() as LoginStepView).profile)
        // The button must be usable again once the flow has ended.
        assertTrue(login.isEnabled)
    }

    companion object {
        /**
         * Synchronized because the server's handler adds requests while the test thread reads
         * them.
         */
        private val seen = java.util.Collections.synchronizedList(mutableListOf<RecordedRequest>())

        private fun ok(data: String) = """{"code":0,"msg":"","data":$data}"""

        private val server = TestApiServer { _, request ->
            seen += request
            // Matches on the path only; the handler gives null for any other path.
            when (request.path) {
                "/api/v1/auth/login/password" -> ok("""{"userId":"u1","accessToken":"acc-1","refreshToken":"ref-1","profileCompleted":false}""")
                "/api/v1/im/sig" -> ok("""{"sdkAppId":1400000001,"userId":"u1","userSig":"sig-1","expireSeconds":86400}""")
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
