package app.login

import android.widget.EditText
import android.widget.TextView
import app.callbacks.TuiLoginManager
import app.ui.util.AppUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.openLoginStep
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.home.DesignPageFragment

/** First profile → 昵称 row → the nickname page (95): the typed nickname is saved (PUT profile/me) and the first-profile form shows it. */
@RunWith(RobolectricTestRunner::class)
class NicknamePageTest {

    @Test
    fun theSavedNicknameReturnsToTheFirstProfile() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u3", "acc-3", "ref-3", false))
        AppUtils.fallbackName = "小鱼"
        val (screen, step) = openLoginStep("profile_init", "tab_3")
        val activity = screen.get()
        step.findViewById<android.view.View>(R.id.row_nickname).performClick()

        val page = waitForPage(activity, 95)
        waitFor { !YouthModeGate.enabled() } // an account whose youth mode is not read yet counts as on, and may save nothing
        page.findViewById<EditText>(R.id.et_nickname).setText(" Luna ")
        page.findViewById<android.view.View>(R.id.btn_dialog_ok).performClick()

        waitFor { (activity.supportFragmentManager.findFragmentByTag("tab_3") as DesignPageFragment).view?.findViewById<TextView>(R.id.tv_nickname)?.text?.toString() == "Luna" }
        assertEquals("""{"nickname":"Luna"}""", server.bodies["PUT /api/v1/profile/me"])
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "PUT /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u3","nickname":"Luna"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
