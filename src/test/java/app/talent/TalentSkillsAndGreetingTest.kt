package app.talent

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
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

/** The talent centre (from the Mine drawer) shows the user and their score; its skills row lists the skills to manage, one opens the skill application (148); its greeting row shows the greetings. */
@RunWith(RobolectricTestRunner::class)
class TalentSkillsAndGreetingTest {

    @Test
    fun aSkillOfTheSkillsPageOpensItsApplication() {
        val main = openTalentCentre()
        // The centre shows the user and the score the server gives.
        val centre = waitForPage(main, 145)
        waitFor { centre.findViewById<TextView>(R.id.tv_talent_score).text.toString() == "88" }
        assertEquals("Mia", centre.findViewById<TextView>(R.id.tv_name).text.toString())
        centre.findViewById<View>(R.id.row_skills).performClick()
        val skills = waitForPage(main, 146)
        assertTrue(skills is SkillManageView)
        waitFor { skills.findViewWithTag<View>("skill_row_s1") != null }
        skills.findViewWithTag<View>("skill_row_s1").performClick()
        waitForPage(main, 148)
    }

    @Test
    fun theGreetingPageShowsTheGreetings() {
        val main = openTalentCentre()
        waitForPage(main, 145).findViewById<View>(R.id.row_hello).performClick()
        val greeting = waitForPage(main, 147)
        assertTrue(greeting is GreetingEditorView)
        waitFor { texts(greeting).any { "晚上好呀" in it } }
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun openTalentCentre(): MainActivity {
        val main = startMainActivitySignedIn()
        main.bottom.selectedItemId = R.id.tab_profile
        val mine = waitForPage(main, 92)
        mine.findViewById<View>(R.id.btn_mine_menu).performClick()
        val drawer = mine.findViewById<RecyclerView>(R.id.list_mine_drawer)
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 1080, 4000)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_label)?.text?.toString() == "达人中心" }.performClick()
        return main
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/talent/dictionary" -> """{"code":0,"msg":"","data":{"skills":[{"skillId":"s1","name":"王者荣耀","levels":["星耀"]}],"priceTiers":[10]}}"""
                "GET /api/v1/users/me/profile" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                "GET /api/v1/talent/growth" -> """{"code":0,"msg":"","data":{"score":88}}"""
                "GET /api/v1/talent/my-apply" -> """{"code":0,"msg":"","data":{}}"""
                "GET /api/v1/greetings" -> """{"code":0,"msg":"","data":{"official":[],"mine":[{"id":3,"content":"晚上好呀"}]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
