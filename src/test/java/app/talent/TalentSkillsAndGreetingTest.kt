/*
 * Follows the talent centre from the Mine drawer to its skills page and on to the skill
 * application page. A TestApiServer answers four exact GET calls: the dictionary with the single
 * skill s1, the profile named Mia, growth with score 88, and an empty my-apply. Each step waits
 * for the next page by its number before looking inside it.
 */
package app.talent

import android.view.View
import android.widget.TextView
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The talent centre (TalentCenterView, from the Mine drawer) shows the user and their score; its 全部技能 lists the skills to manage, one opens the skill application (148). (Its 打招呼文案 button: SaveGreetingTest.) */
@RunWith(RobolectricTestRunner::class)
class TalentSkillsAndGreetingTest {

    @Test
    fun aSkillOfTheSkillsPageOpensItsApplication() {
        val main = openTalentCentre()
        // The centre (TalentCenterView) shows the user and the score the server gives.
        val centre = waitForPage(main, 145)
        // The score view may not exist until growth has loaded, hence the null-safe calls; 88 is
        // the score the server gives.
        waitFor { centre.findViewWithTag<TextView>("talent_center_score")?.text?.toString() == "88" }
        assertEquals("Mia", centre.findViewWithTag<TextView>("talent_name").text.toString())
        viewWithText(centre, "全部技能")!!.performClick()
        val skills = waitForPage(main, 146)
        // Checks the page's type as well as its number.
        assertTrue(skills is SkillManageView)
        waitFor { skills.findViewWithTag<View>("skill_row_s1") != null }
        skills.findViewWithTag<View>("skill_row_s1").performClick()
        // The test ends once page 148 appears; nothing on the form itself is checked.
        waitForPage(main, 148)
    }

    /**
     * Returns the activity rather than the centre, because the caller fetches the page itself with
     * waitForPage.
     */
    private fun openTalentCentre(): MainActivity {
        val main = startMainActivitySignedIn()
        openMineDrawerEntry(main, "达人中心", 145)
        return main
    }

    companion object {
        /**
         * The when matches the whole call string, so any other path or query falls to null.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/talent/dictionary" -> """{"code":0,"msg":"","data":{"skills":[{"skillId":"s1","name":"王者荣耀","levels":["星耀"]}],"priceTiers":[10]}}"""
                "GET /api/v1/users/me/profile" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                "GET /api/v1/talent/growth" -> """{"code":0,"msg":"","data":{"available":true,"score":88}}"""
                "GET /api/v1/talent/my-apply" -> """{"code":0,"msg":"","data":{}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
