package app.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.callbacks.TuiLoginManager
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
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.home.DesignPageFragment

/** The login page's password login, through the page's own form: the server's session is kept and the first profile page opens. */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @Test
    fun passwordLoginKeepsTheSessionAndOpensTheFirstProfile() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.remoteConfig.preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("dest", "login")).setup().get()
        val form = (activity.supportFragmentManager.findFragmentByTag("tab_1") as DesignPageFragment).requireView() as LoginStepView
        form.findViewById<View>(R.id.login_password_entry).performClick()
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        form.findViewById<EditText>(R.id.et_account).setText("138 0013 8000")
        form.findViewById<EditText>(R.id.et_password).setText("abc123")
        val login = form.findViewById<TextView>(R.id.btn_login)

        login.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("tab_3") != null }

        val body = JSONObject(seen.first { it.path == "/api/v1/auth/login/password" }.body.readUtf8())
        assertEquals("13800138000", body.getString("mobile"))
        assertEquals("abc123", body.getString("password"))
        assertEquals("Bearer acc-1", seen.first { it.path == "/api/v1/im/sig" }.getHeader("Authorization"))
        // The live kit's LoginStore, whose login the room engine follows, logs in with the same IM ticket.
        idleUntil { (LoginStore.shared as LoginStoreImpl).userSig == "sig-1" && LoginStore.shared.loginState.loginStatus.value == LoginStatus.LOGINED }
        assertEquals(UserSession("u1", "acc-1", "ref-1", false), app.container.sessionStore.session)
        val profile = activity.supportFragmentManager.findFragmentByTag("tab_3") as DesignPageFragment
        assertEquals(3, profile.designPage!!.serial)
        assertTrue((profile.requireView() as LoginStepView).profile)
        assertTrue(login.isEnabled)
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
                        "/api/v1/auth/login/password" -> ok("""{"userId":"u1","accessToken":"acc-1","refreshToken":"ref-1","profileCompleted":false}""")
                        "/api/v1/im/sig" -> ok("""{"sdkAppId":1400000001,"userId":"u1","userSig":"sig-1","expireSeconds":86400}""")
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
