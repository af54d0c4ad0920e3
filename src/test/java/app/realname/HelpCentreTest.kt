package app.realname

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The server's texts shown in a text view, against the server stand-in: the help centre (149, GET cms/help) from the
 * Mine drawer → 达人中心 (145) → 达人帮助, and about (140, GET cms/about) from the drawer → 设置 (133) → 关于.
 */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {

    @Test
    fun theTalentCentresHelpButtonShowsTheHelp() {
        val screen = startMainScreenSignedIn()
        tapMineDrawerRow(screen.get(), "达人中心")
        val centre = waitForPage(screen.get(), 145)
        // The action buttons take their callbacks when the loaded centre rebuilds.
        waitFor { (viewWithText(centre, "达人帮助")?.parent as View?)?.hasOnClickListeners() == true }
        (viewWithText(centre, "达人帮助")!!.parent as View).performClick()
        val help = waitForPage(screen.get(), 149).findViewById<TextView>(R.id.tv_help_content)
        waitFor { help.text.toString() == "登录遇到问题？请确认手机号正确并在验证码有效期内输入。其他问题请联系客服。" }
        screen.pause().stop().destroy()
    }

    @Test
    fun aboutShowsTheServersText() {
        val screen = startMainScreenSignedIn()
        tapMineDrawerRow(screen.get(), "设置")
        waitForPage(screen.get(), 133).findViewById<View>(R.id.row_about).performClick()
        val about = waitForPage(screen.get(), 140).findViewById<TextView>(R.id.tv_about_content)
        waitFor { about.text.toString() == "一个语音交友平台：语音房、好友动态与陪伴。" }
        screen.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
