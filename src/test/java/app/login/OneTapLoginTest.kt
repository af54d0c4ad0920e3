package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.callbacks.TuiLoginManager
import com.brinobex.voice.R
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openLoginStep
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.home.DesignPageFragment

/** The carrier's one-tap token, handed to the login form as its token listener does, signs a new account in. */
@RunWith(RobolectricTestRunner::class)
class OneTapLoginTest {

    @Test
    fun aOneTapSignInReadsTheNewAccountsYouthMode() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val (screen, form) = openLoginStep("login", "tab_1")
        val fragment = screen.get().supportFragmentManager.findFragmentByTag("tab_1") as DesignPageFragment
        val box = form.findViewById<CheckBox>(R.id.cb_agree).apply { isChecked = true }
        val button = form.findViewById<TextView>(R.id.btn_one_tap)
        // As the one-tap button does while the carrier's page is up.
        form.isEnabled = false
        button.isEnabled = false
        StreamConsumer(fragment, form, form, button, box, 0).invoke("carrier-token")

        waitFor { form.isEnabled && server.calls.contains("POST /api/v1/auth/login/one-tap") }
        assertFalse(YouthModeGate.enabled())
        screen.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/auth/login/one-tap" -> """{"code":0,"msg":"","data":{"userId":"u-tap","accessToken":"acc-tap","refreshToken":"ref-tap","profileCompleted":false}}"""
                "GET /api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
                "POST /api/v1/im/sig" -> """{"code":0,"msg":"","data":{"sdkAppId":1400000001,"userId":"u-tap","userSig":"sig-tap","expireSeconds":86400}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
