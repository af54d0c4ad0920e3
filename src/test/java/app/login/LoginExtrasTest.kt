/*
 * Opens single login steps on the main screen against a TestApiServer whose handler matches the
 * full call, query included, and returns null for anything else. The first test checks that the
 * customer-service dialog joins the server's phone and ID into one message. The second test saves
 * a session for u3, resets the AppUtils fields that hold the random avatar and nickname, and opens
 * the first-profile step. It checks that a trimmed invite code is bound after the invite status is
 * read and before the profile is created. Each test clears the IM login flow first.
 */
package app.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.callbacks.TuiLoginManager
import app.ui.util.AppUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.openLoginStep
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The login page's customer-service button, and the first profile's invite code. */
@RunWith(RobolectricTestRunner::class)
class LoginExtrasTest {

    /**
     * Both tests open their step through here, so the static loginFlow is cleared each time before
     * a screen starts. The field is private, so it is set through reflection.
     */
    private fun open(dest: String, tag: String): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, View> {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        return openLoginStep(dest, tag)
    }

    @Test
    fun customerServiceShowsTheServersContacts() {
        // The controller is kept to tear the screen down later; the view is the step's form.
        val (screen, form) = open("login", "tab_1")
        form.findViewById<View>(R.id.login_customer_service).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        // The whole message is compared, so the labels, the full-width colons and the line break
        // must match exactly.
        assertEquals("客服电话：400-800-1234\n客服ID：voice_help", message.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        screen.pause().stop().destroy()
    }

    @Test
    fun anInviteCodeIsBoundBeforeTheFirstProfile() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // The saved session names u3, the same user the server's profile and IM answers return.
        app.container.sessionStore.saveSession(UserSession("u3", "acc-3", "ref-3", false))
        // These statics outlive a test within one process. Clearing them and setting MALE makes
        // the step fetch a fresh nickname and the male avatar, which the next wait checks.
        AppUtils.fallbackDesc = null; AppUtils.fallbackText = null; AppUtils.fallbackName = null; AppUtils.defaultGender = "MALE"; AppUtils.initialized = false
        val (screen, form) = open("profile_init", "tab_3")
        // Both answers must arrive: the random nickname in the field and the avatar key in
        // AppUtils.fallbackDesc.
        waitFor { form.findViewById<TextView>(R.id.tv_nickname).text.toString() == "小鱼" && AppUtils.fallbackDesc == "avatar/default-m1.png" }
        form.findViewById<android.widget.RadioButton>(R.id.rb_female).performClick()
        // Choosing female makes the step ask for the FEMALE avatar, whose key replaces the male
        // one.
        waitFor { AppUtils.fallbackDesc == "avatar/default-f1.png" }
        // The surrounding spaces check trimming: the bind body must carry AB12CD alone.
        form.findViewById<EditText>(R.id.login_invite_code).setText(" AB12CD ")
        form.findViewById<TextView>(R.id.btn_start).performClick()
        waitFor { screen.get().isFinishing }
        // bodies is keyed by call, so this reads the JSON that the bind request sent.
        assertEquals("""{"inviteCode":"AB12CD"}""", server.bodies["POST /api/v1/invites/bind"])
        // Only invite and profile POSTs are kept, so other calls between them do not disturb the
        // order check.
        val order = server.calls.filter { it.startsWith("POST /api/v1/invites") || it.startsWith("POST /api/v1/auth/profile") }
        assertEquals(listOf("POST /api/v1/invites/bind", "POST /api/v1/auth/profile/init"), order)
        // The invite status is read before the bind is sent.
        assertTrue(server.calls.indexOf("GET /api/v1/invites/me") < server.calls.indexOf("POST /api/v1/invites/bind"))
        screen.pause().stop().destroy()
        // Reset again, so later tests in the process do not inherit this test's avatar and
        // nickname.
        AppUtils.fallbackDesc = null; AppUtils.fallbackText = null; AppUtils.fallbackName = null; AppUtils.initialized = false
        // Draining the main looper runs any tasks the destroyed screen left queued.
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /**
         * The avatar URLs are resolved against the request's own URL, so they point at this server
         * whatever port it runs on.
         */
        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/customer-service" -> """{"code":0,"msg":"","data":{"phone":"400-800-1234","serverID":"voice_help"}}"""
                "GET /api/v1/auth/random-nickname" -> """{"code":0,"msg":"","data":{"nickname":"小鱼"}}"""
                "GET /api/v1/auth/random-avatar?gender=MALE" -> """{"code":0,"msg":"","data":{"avatarKey":"avatar/default-m1.png","avatarUrl":"${request.requestUrl!!.resolve("/avatar/default-m1.png")}"}}"""
                "GET /api/v1/auth/random-avatar?gender=FEMALE" -> """{"code":0,"msg":"","data":{"avatarKey":"avatar/default-f1.png","avatarUrl":"${request.requestUrl!!.resolve("/avatar/default-f1.png")}"}}"""
                "GET /api/v1/invites/me" -> """{"code":0,"msg":"","data":{"inviteCode":"U3CODE","enabled":true,"bound":false,"verifiedForBinding":true}}"""
                "POST /api/v1/invites/bind" -> """{"code":0,"msg":""}"""
                "POST /api/v1/auth/profile/init" -> """{"code":0,"msg":"","data":{"userId":"u3","accessToken":"acc-3b","refreshToken":"ref-3b","profileCompleted":true}}"""
                "POST /api/v1/im/sig" -> """{"code":0,"msg":"","data":{"sdkAppId":1400000001,"userId":"u3","userSig":"sig-3","expireSeconds":86400}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
