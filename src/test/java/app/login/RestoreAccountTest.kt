package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.callbacks.TuiLoginManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.openLoginStep
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Logging in (password) to an account deactivated a day ago offers to restore it; accepting undoes the deactivation on
 * the server at once (the account's youth mode, off, is read at sign-in) and asks for a new login.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreAccountTest {

    @Test
    fun aDeactivatedAccountIsRestoredFromTheLoginDialog() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val mia = server.db.find("users", "userId", "u3")!!
        mia["deactivatedAt"] = System.currentTimeMillis() - 86_400_000L
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (_, step) = openLoginStep("login", "tab_1")
        val form = step as LoginStepView
        form.findViewById<View>(R.id.login_password_entry).performClick()
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        form.findViewById<EditText>(R.id.et_account).setText("13800000003")
        form.findViewById<EditText>(R.id.et_password).setText("pass1234")
        form.findViewById<TextView>(R.id.btn_login).performClick()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("账号已注销，剩余 6 天。恢复后需要重新登录。已取消的未接订单不会恢复。",
            dialog.findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        dialog.findViewById<View>(R.id.btn_dialog_confirm).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "已恢复，请重新登录" }
        assertNull(mia["deactivatedAt"])
        assertNull(app.container.sessionStore.session)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer(signedIn = false) }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
