package app.realname

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The help centre (149): Mine drawer → 达人中心 (145) → its 达人帮助 button shows the server's help text (GET cms/help). */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {

    @Test
    fun theTalentCentresHelpButtonShowsTheHelp() {
        val screen = startMainScreenSignedIn()
        tapMineDrawerRow(screen.get(), "达人中心")
        val centre = waitForPage(screen.get(), 145)
        // The action buttons take their callbacks when the loaded centre rebuilds.
        waitFor { centre.findViewWithTag<TextView>("talent_center_score")?.text?.toString() == "88" }
        (viewWithText(centre, "达人帮助")!!.parent as View).performClick()
        val help = waitForPage(screen.get(), 149).findViewById<TextView>(R.id.tv_help_content)
        waitFor { help.text.toString() == "接单前请先完成技能认证。" }
        screen.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/talent/dictionary" -> """{"code":0,"msg":"","data":{"skills":[{"skillId":"s1","name":"王者荣耀","levels":["星耀"]}],"priceTiers":[10]}}"""
                "GET /api/v1/users/me/profile" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                "GET /api/v1/talent/my-apply" -> """{"code":0,"msg":"","data":{}}"""
                "GET /api/v1/talent/growth" -> """{"code":0,"msg":"","data":{"available":true,"score":88}}"""
                "GET /api/v1/cms/help" -> """{"code":0,"msg":"","data":{"code":"help","title":"帮助","content":"接单前请先完成技能认证。"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
