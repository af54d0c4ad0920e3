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
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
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

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("账号已注销，剩余 5 天。恢复后需要重新登录。已取消的未接订单不会恢复。",
            dialog.findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        // A new login counts as youth mode on until the app's 15-second poll has read it (off).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        waitFor { !YouthModeGate.enabled() }
        dialog.findViewById<View>(R.id.btn_dialog_confirm).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "已恢复，请重新登录" }
        assertTrue(server.calls.contains("POST /api/v1/account/deactivate/undo"))
        assertNull(app.container.sessionStore.session)
    }

    companion object {
        private val server = TestApiServer { _, request ->
            when (request.path) {
                "/api/v1/auth/login/password" -> """{"code":0,"msg":"","data":{"userId":"u1","accessToken":"acc-1",""" +
                    """"refreshToken":"ref-1","profileCompleted":true,"accountDeactivatedRecoverable":true,"regretDaysLeft":5}}"""
                "/api/v1/account/deactivate/undo" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
