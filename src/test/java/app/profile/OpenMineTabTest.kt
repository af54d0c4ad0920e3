package app.profile

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab: tapping it from the main screen shows the user's own profile (page 92), and its tab items switch. */
@RunWith(RobolectricTestRunner::class)
class OpenMineTabTest {

    @Test
    fun theMineTabShowsTheOwnProfileAndSwitchesTabs() {
        val activity = startMainActivitySignedIn()
        val root = openFromMineTab(activity, 92)
        waitFor { root.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Mia" }
        assertEquals("ID：10001", root.findViewById<TextView>(R.id.tv_user_id).text.toString())

        // The moments tab item moves the tab pager, which selects the tab and loads the user's moments.
        root.findViewById<View>(R.id.mine_tab_moments).performClick()
        waitFor { root.findViewById<View>(R.id.mine_tab_moments).isSelected && "GET /api/v1/moments?userId=u1&limit=20" in server.calls }
        assertEquals(false, root.findViewById<View>(R.id.mine_tab_about).isSelected)
    }

    @Test
    fun aTabWhoseLoadFailedShowsTheFailureAgainAfterSwitchingAwayAndBack() {
        val activity = startMainActivitySignedIn()
        val root = openFromMineTab(activity, 92)
        waitFor { root.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Mia" }
        fun selected(id: Int) = root.findViewById<View>(id).isSelected
        fun tabTexts(): List<String> { layOutAsPhone(root); return root.findViewById<View>(R.id.mine_tab_content)?.let { texts(it) }.orEmpty() }

        // This server answers no moments or videos: the moments tab's load fails and offers a retry.
        tapOnScreen(root.findViewById(R.id.mine_tab_moments))
        waitFor { selected(R.id.mine_tab_moments) && "加载失败，点击重试" in tabTexts() }
        tapOnScreen(root.findViewById(R.id.mine_tab_videos))
        waitFor { selected(R.id.mine_tab_videos) && "加载失败，点击重试" in tabTexts() }
        // Back on the moments tab, its failure and retry show again, not an empty list.
        tapOnScreen(root.findViewById(R.id.mine_tab_moments))
        waitFor { selected(R.id.mine_tab_moments) && tabTexts().isNotEmpty() }
        assertTrue(tabTexts().toString(), "加载失败，点击重试" in tabTexts() && "还没有发布动态" !in tabTexts())
    }

    companion object {
        private val server = TestApiServer { _, request ->
            when (request.path!!.substringBefore('?')) {
                "/api/v1/users/me/profile" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia","gender":"FEMALE","followingCount":2}}"""
                "/api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia","ipRegion":"浙江"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
