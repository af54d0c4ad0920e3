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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Logging in to an account whose deactivation is pending offers to restore it; accepting undoes the deactivation and asks for a new login. */
@RunWith(RobolectricTestRunner::class)
class RestoreAccountTest {

    @Test
    fun aDeactivatedAccountIsRestoredFromTheLoginDialog() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (screen, step) = openLoginStep("login", "tab_1")
        val activity = screen.get()
        val form = step as LoginStepView
        form.findViewById<View>(R.id.login_password_entry).performClick()
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        form.findViewById<EditText>(R.id.et_account).setText("13800138000")
        form.findViewById<EditText>(R.id.et_password).setText("abc123")
        form.findViewById<TextView>(R.id.btn_login).performClick()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("账号已注销，剩余 5 天。恢复后需要重新登录。已取消的未接订单不会恢复。",
            dialog.findViewById<TextView>(R.id.tv_dialog_message).text.toString())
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
