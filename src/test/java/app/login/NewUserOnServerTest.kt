/*
 * Runs a new user's full path against a stub server started signed out. The path covers SMS login
 * on a new mobile, the first-profile step, the nickname-taken step, the Mine page's counts, a
 * follow from another user's profile, and logout. Each stage waits on the screen or on AppUtils
 * before the next tap, because the server calls finish asynchronously. The test edits the server's
 * database mid-flow to take the offered nickname. At the end it reads the database to check that
 * no session remains for the new user.
 */
package app.login

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.callbacks.TuiLoginManager
import app.ui.util.AppUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.openLoginStep
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * A new user against the server stand-in, through the app's own screens: an SMS code, login, the first profile (the
 * offered nickname taken meanwhile by another user is refused once), the profile with its counts, a follow that
 * changes them, and logout, which ends the session on the server.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserOnServerTest {

    @Test
    fun newUserSignsUpFollowsAndLogsOut() {
        // Clears the static IM login flow and the AppUtils avatar and name fields, so nothing from
        // an earlier test in this process carries over.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        AppUtils.fallbackDesc = null; AppUtils.fallbackText = null; AppUtils.fallbackName = null; AppUtils.initialized = false
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (screen, step) = openLoginStep("login", "tab_1")
        val login = screen.get()
        val form = step as LoginStepView
        form.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        form.findViewWithTag<View>("login-phone-entry").performClick()
        // Waits for the form to show an enabled send button after the tagged phone entry is
        // clicked with the agreement checked.
        waitFor { form.sendButton.isEnabled && form.sendButton.visibility == View.VISIBLE }
        form.findViewById<EditText>(R.id.et_account).setText("13912345678")
        form.sendButton.performClick()
        val code = form.findViewById<EditText>(R.id.et_code)
        // The code field is never typed into here; the wait is for six characters to appear in it
        // after the send.
        waitFor { code.text.length == 6 }
        form.findViewById<TextView>(R.id.btn_login).performClick()

        // A new mobile: a new user, whose first profile is asked for.
        val first = waitForPage(login, 3) as LoginStepView
        val nickname = first.findViewById<TextView>(R.id.tv_nickname)
        first.findViewById<RadioButton>(R.id.rb_female).performClick()
        waitFor { nickname.text.isNotBlank() && AppUtils.fallbackDesc.orEmpty().startsWith("avatar/default-f") }
        val offered = nickname.text.toString()
        // Giving u2 the offered nickname in the database makes the server refuse it on submit, and
        // the flow moves to page 4.
        server.db.find("users", "userId", "u2")!!["nickname"] = offered
        first.findViewById<View>(R.id.btn_start).performClick()
        val again = waitForPage(login, 4) as LoginStepView
        val second = again.findViewById<TextView>(R.id.tv_nickname)
        // The "nickname taken" page offers the same form with the name kept; the shuffle gives another.
        waitFor { second.text.toString() == offered }
        // Female is picked again on the new step, so the avatar that comes with the shuffle also
        // starts with the female prefix, as the next wait checks.
        again.findViewById<RadioButton>(R.id.rb_female).performClick()
        again.findViewById<View>(R.id.btn_random_nickname).performClick()
        waitFor { second.text.isNotBlank() && second.text.toString() != offered && AppUtils.fallbackDesc.orEmpty().startsWith("avatar/default-f") }
        val chosen = second.text.toString()
        again.findViewById<View>(R.id.btn_start).performClick()
        // The login activity finishing is the sign that the second profile attempt was accepted.
        waitFor { login.isFinishing }

        // The intent that the login screen started is used to build the main screen, since no
        // activity is launched for it automatically.
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val mine = openFromMineTab(home, 92)
        val following = mine.findViewById<TextView>(R.id.tv_following_count)
        // A brand-new user's following count starts at 0, and the nickname must be the shuffled
        // one that was accepted.
        waitFor { mine.findViewById<TextView>(R.id.tv_nickname).text.toString() == chosen && following.text.toString() == "0" }

        // Luna's profile, as a tap on her name opens it; follow her.
        home.showDesignPageForTarget(98, "u1")
        val luna = waitForPage(home, 98)
        val follow = luna.findViewById<TextView>(R.id.btn_follow)
        // The button is wired once her profile has loaded.
        waitFor { luna.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Luna" && follow.hasOnClickListeners() }
        follow.performClick()
        // The label turns to the followed string once the follow has gone through.
        waitFor { follow.text.toString() == app.getString(R.string.ui_followed) }
        home.onBackPressedDispatcher.onBackPressed()
        // Back returns to the Mine page, whose following count must now read 1.
        waitFor { following.text.toString() == "1" }

        mine.findViewById<View>(R.id.btn_mine_menu).performClick()
        mine.findViewById<View>(R.id.btn_drawer_logout).performClick()
        val confirm: Dialog = ShadowDialog.getLatestDialog()
        // The confirm dialog's button is found by its text 退出 inside the dialog's window.
        viewWithText(confirm.window!!.decorView, "退出")!!.performClick()
        waitFor { home.isFinishing }
        assertEquals(SplashActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertNull(app.container.sessionStore.session)
        // The new user's id is looked up by the mobile used at login, and no session row may
        // remain for it.
        assertEquals(0, server.db.where("sessions", "userId", server.db.find("users", "mobile", "13912345678")!!["userId"]).size)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer(signedIn = false) }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
