package app.login

import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import app.callbacks.TuiLoginManager
import app.ui.util.AppUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.ui.main.MainActivity
import im.session.UserSession
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.home.DesignPageFragment

/** The first-profile page: it offers a random nickname and the default avatar, a picked gender gets its own avatar, and the profile is sent and goes home. */
@RunWith(RobolectricTestRunner::class)
class ProfileInitTest {

    @Test
    fun firstProfileIsSentWithTheDefaultAvatarAndGoesHome() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.remoteConfig.preferences.edit().putInt("accepted_version", 1).commit()
        app.container.sessionStore.saveSession(UserSession("u3", "acc-3", "ref-3", false))
        AppUtils.fallbackDesc = null; AppUtils.fallbackText = null; AppUtils.fallbackName = null; AppUtils.defaultGender = "MALE"; AppUtils.initialized = false
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("dest", "profile_init")).setup().get()
        val form = (activity.supportFragmentManager.findFragmentByTag("tab_3") as DesignPageFragment).requireView() as LoginStepView
        val nickname = form.findViewById<TextView>(R.id.tv_nickname)
        // The page offers a random nickname and the default avatar; picking "女生" asks for that gender's avatar.
        idleUntil { nickname.text.toString() == "小鱼" && AppUtils.fallbackDesc == "avatar/default-m1.png" }
        form.findViewById<RadioButton>(R.id.rb_female).performClick()
        idleUntil { AppUtils.fallbackDesc == "avatar/default-f1.png" }
        form.findViewById<TextView>(R.id.btn_start).performClick()
        idleUntil { activity.isFinishing }

        val init = seen.first { it.path == "/api/v1/auth/profile/init" }
        assertEquals("Bearer acc-3", init.getHeader("Authorization"))
        val body = JSONObject(init.body.readUtf8())
        assertEquals("小鱼", body.getString("nickname"))
        assertEquals("FEMALE", body.getString("gender"))
        assertEquals("avatar/default-f1.png", body.getString("avatarKey"))
        assertEquals(UserSession("u3", "acc-3b", "ref-3b", true), app.container.sessionStore.session)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertNull(home.getStringExtra("dest"))
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) }
        assertTrue(done())
    }

    companion object {
        private val seen = java.util.Collections.synchronizedList(mutableListOf<RecordedRequest>())
        private val server = MockWebServer()

        private fun ok(data: String) = MockResponse().setBody("""{"code":0,"msg":"","data":$data}""")

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    seen += request
                    return when (request.path) {
                        "/api/v1/auth/random-nickname" -> ok("""{"nickname":" 小鱼 "}""")
                        "/api/v1/auth/random-avatar?gender=MALE" -> ok("""{"avatarKey":"avatar/default-m1.png","avatarUrl":"${server.url("/avatar/default-m1.png")}"}""")
                        "/api/v1/auth/random-avatar?gender=FEMALE" -> ok("""{"avatarKey":"avatar/default-f1.png","avatarUrl":"${server.url("/avatar/default-f1.png")}"}""")
                        "/api/v1/auth/profile/init" -> ok("""{"userId":"u3","accessToken":"acc-3b","refreshToken":"ref-3b","profileCompleted":true}""")
                        "/api/v1/im/sig" -> ok("""{"sdkAppId":1400000001,"userId":"u3","userSig":"sig-3","expireSeconds":86400}""")
                        else -> MockResponse().setResponseCode(404).setBody("""{"code":404,"msg":"not here"}""")
                    }
                }
            }
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.shutdown()
            System.clearProperty("voice.api.base_url")
        }
    }
}
