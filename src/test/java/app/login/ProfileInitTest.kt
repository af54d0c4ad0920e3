/*
 * Opens the first-profile step for a session that already exists, then checks how its nickname,
 * gender and avatar reach the stub API. The page first asks the server for a random nickname and
 * for an avatar of the default gender. Picking female asks again with gender=FEMALE, and btn_start
 * sends profile/init. That answer's tokens replace the session, and the activity starts the main
 * screen and finishes.
 */
package app.login

import android.widget.RadioButton
import android.widget.TextView
import app.ui.util.AppUtils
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The first-profile page: it offers a random nickname and the default avatar, a picked gender gets its own avatar, and the profile is sent and goes home. */
@RunWith(RobolectricTestRunner::class)
class ProfileInitTest {

    @Test
    fun firstProfileIsSentWithTheDefaultAvatarAndGoesHome() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // Saved before the page opens, so its calls carry acc-3, which the Authorization check on
        // profile/init expects.
        app.container.sessionStore.saveSession(UserSession("u3", "acc-3", "ref-3", false))
        // Clears the process-wide AppUtils values so that values left by an earlier test cannot
        // satisfy the waits below. defaultGender MALE makes the first avatar request ask for
        // gender=MALE.
        AppUtils.fallbackDesc = null; AppUtils.fallbackText = null; AppUtils.fallbackName = null; AppUtils.defaultGender = "MALE"; AppUtils.initialized = false
        val (screen, step) = openLoginStep("profile_init", "tab_3")
        val activity = screen.get()
        val form = step as LoginStepView
        val nickname = form.findViewById<TextView>(R.id.tv_nickname)
        // The page offers a random nickname and the default avatar; picking "女生" asks for that gender's avatar.
        waitFor { nickname.text.toString() == "小鱼" && AppUtils.fallbackDesc == "avatar/default-m1.png" }
        form.findViewById<RadioButton>(R.id.rb_female).performClick()
        waitFor { AppUtils.fallbackDesc == "avatar/default-f1.png" }
        form.findViewById<TextView>(R.id.btn_start).performClick()
        waitFor { activity.isFinishing }

        // This is the recorded profile/init request; its body carries the nickname, the gender
        // picked and the key of the avatar shown last.
        val init = seen.first { it.path == "/api/v1/auth/profile/init" }
        assertEquals("Bearer acc-3", init.getHeader("Authorization"))
        val body = JSONObject(init.body.readUtf8())
        assertEquals("小鱼", body.getString("nickname"))
        assertEquals("FEMALE", body.getString("gender"))
        assertEquals("avatar/default-f1.png", body.getString("avatarKey"))
        // The session now holds the tokens from the profile/init answer, with profileCompleted
        // true.
        assertEquals(UserSession("u3", "acc-3b", "ref-3b", true), app.container.sessionStore.session)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertNull(home.getStringExtra("dest"))
    }

    companion object {
        private val seen = java.util.Collections.synchronizedList(mutableListOf<RecordedRequest>())

        private fun ok(data: String) = """{"code":0,"msg":"","data":$data}"""

        private val server = TestApiServer { _, request ->
            seen += request
            // request.path includes the query string, so the two random-avatar cases differ only
            // by their gender value.
            when (request.path) {
                "/api/v1/auth/random-nickname" -> ok("""{"nickname":" 小鱼 "}""")
                "/api/v1/auth/random-avatar?gender=MALE" -> ok("""{"avatarKey":"avatar/default-m1.png","avatarUrl":"${System.getProperty("voice.api.base_url")!!.replace("/api/v1/", "/avatar/default-m1.png")}"}""")
                "/api/v1/auth/random-avatar?gender=FEMALE" -> ok("""{"avatarKey":"avatar/default-f1.png","avatarUrl":"${System.getProperty("voice.api.base_url")!!.replace("/api/v1/", "/avatar/default-f1.png")}"}""")
                "/api/v1/auth/profile/init" -> ok("""{"userId":"u3","accessToken":"acc-3b","refreshToken":"ref-3b","profileCompleted":true}""")
                "/api/v1/im/sig" -> ok("""{"sdkAppId":1400000001,"userId":"u3","userSig":"sig-3","expireSeconds":86400}""")
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
