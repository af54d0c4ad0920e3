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

/** The login page's SMS login: the code the server sends is filled in, logs in, and a finished profile goes home. */
@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {

    @Test
    fun smsCodeLoginKeepsTheSessionAndGoesHome() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.remoteConfig.preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("dest", "login")).setup().get()
        val form = (activity.supportFragmentManager.findFragmentByTag("tab_1") as DesignPageFragment).requireView() as LoginStepView
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        // "手机登录/注册": the phone step, after the carrier's one-tap login, which its stand-in refuses.
        form.findViewWithTag<View>("login-phone-entry").performClick()
        idleUntil { form.sendButton.isEnabled && form.sendButton.visibility == View.VISIBLE }
        form.findViewById<EditText>(R.id.et_account).setText("+86 138-0013-8000")
        val code = form.findViewById<EditText>(R.id.et_code)
        val login = form.findViewById<TextView>(R.id.btn_login)

        form.sendButton.performClick()
        idleUntil { code.text.toString() == "246810" }
        // The send ends by refreshing the page's send button: the number has a code, so it reopens the code step.
        assertTrue(form.sendButton.isEnabled)
        login.performClick()
        idleUntil { activity.isFinishing }

        assertEquals("13800138000", JSONObject(seen.first { it.path == "/api/v1/auth/sms/send" }.body.readUtf8()).getString("mobile"))
        val body = JSONObject(seen.first { it.path == "/api/v1/auth/login/sms" }.body.readUtf8())
        assertEquals("13800138000", body.getString("mobile"))
        assertEquals("246810", body.getString("code"))
        assertTrue(body.getBoolean("agreementAccepted"))
        assertEquals(UserSession("u2", "acc-2", "ref-2", true), app.container.sessionStore.session)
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
                        "/api/v1/auth/sms/send" -> ok("""{"code":"246810","expiresInSeconds":300}""")
                        "/api/v1/auth/login/sms" -> ok("""{"userId":"u2","accessToken":"acc-2","refreshToken":"ref-2","profileCompleted":true}""")
                        "/api/v1/im/sig" -> ok("""{"sdkAppId":1400000001,"userId":"u2","userSig":"sig-2","expireSeconds":86400}""")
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
