package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.callbacks.TuiLoginManager
import com.brinobex.voice.R
import com.brinobex.voice.testing.openLoginStep
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * A new user's SMS sign-up → the first profile → 昵称 row → the nickname page (95): the typed nickname is saved on the
 * server at once (the new account's youth mode, off, is read at sign-in) and the first profile shows it.
 */
@RunWith(RobolectricTestRunner::class)
class NicknamePageTest {

    @Test
    fun aNewUsersNicknameIsSavedAtOnce() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val (screen, step) = openLoginStep("login", "tab_1")
        val activity = screen.get()
        val form = step as LoginStepView
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        form.findViewWithTag<View>("login-phone-entry").performClick()
        waitFor { form.sendButton.isEnabled && form.sendButton.visibility == View.VISIBLE }
        form.findViewById<EditText>(R.id.et_account).setText("13912340000")
        form.sendButton.performClick()
        val code = form.findViewById<EditText>(R.id.et_code)
        waitFor { code.text.length == 6 }
        form.findViewById<TextView>(R.id.btn_login).performClick()

        val first = waitForPage(activity, 3)
        first.findViewById<View>(R.id.row_nickname).performClick()
        val page = waitForPage(activity, 95)
        page.findViewById<EditText>(R.id.et_nickname).setText(" Nova ")
        page.findViewById<View>(R.id.btn_dialog_ok).performClick()

        // The saved answer closes the nickname page; the first profile may already offer "Nova" (an earlier test's
        // nickname, kept in AppUtils.fallbackName for the process), so the wait is for the page to close.
        waitFor { openPage(activity, 95) == null && first.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Nova" }
        assertEquals("Nova", server.db.find("users", "mobile", "13912340000")!!["nickname"])
        screen.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer(signedIn = false) }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
