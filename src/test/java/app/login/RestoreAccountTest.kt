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
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.ui.main.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.home.DesignPageFragment
import java.time.Duration

/** Logging in to an account whose deactivation is pending offers to restore it; accepting undoes the deactivation and asks for a new login. */
@RunWith(RobolectricTestRunner::class)
class RestoreAccountTest {

    @Test
    fun aDeactivatedAccountIsRestoredFromTheLoginDialog() {
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.remoteConfig.preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("dest", "login")).setup().get()
        val form = (activity.supportFragmentManager.findFragmentByTag("tab_1") as DesignPageFragment).requireView() as LoginStepView
        form.findViewById<View>(R.id.login_password_entry).performClick()
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        form.findViewById<EditText>(R.id.et_account).setText("13800138000")
        form.findViewById<EditText>(R.id.et_password).setText("abc123")
        form.findViewById<TextView>(R.id.btn_login).performClick()

        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("账号已注销，剩余 5 天。恢复后需要重新登录。已取消的未接订单不会恢复。",
            dialog.findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        // A new login counts as youth mode on until the app's 15-second poll has read it (off).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        idleUntil { !YouthModeGate.enabled() }
        dialog.findViewById<View>(R.id.btn_dialog_confirm).performClick()

        idleUntil { ShadowToast.getTextOfLatestToast() == "已恢复，请重新登录" }
        assertTrue(seen.contains("POST /api/v1/account/deactivate/undo"))
        assertNull(app.container.sessionStore.session)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) }
        assertTrue("toast: ${ShadowToast.getTextOfLatestToast()}; requests: $seen", done())
    }

    companion object {
        private val seen = java.util.concurrent.CopyOnWriteArrayList<String>()
        private val server = MockWebServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    seen += "${request.method} ${request.path}"
                    return when (request.path) {
                        "/api/v1/auth/login/password" -> MockResponse().setBody("""{"code":0,"msg":"","data":{"userId":"u1","accessToken":"acc-1",""" +
                            """"refreshToken":"ref-1","profileCompleted":true,"accountDeactivatedRecoverable":true,"regretDaysLeft":5}}""")
                        "/api/v1/account/youth-mode" -> MockResponse().setBody("""{"code":0,"msg":"","data":{"enabled":false,"revision":1}}""")
                        "/api/v1/account/deactivate/undo" -> MockResponse().setBody("""{"code":0,"msg":""}""")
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
