package app.profile

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab's gift tab: its 礼物墙 header's 查看更多 opens the user's gift wall, which loads its owner and the gifts received. */
@RunWith(RobolectricTestRunner::class)
class OpenGiftWallTest {

    @Test
    fun theGiftWallHeaderOpensTheGiftWall() {
        val main = startMainActivitySignedIn()
        val mine = openFromMineTab(main, 92)
        // The dress tab shows the gift wall's header once the profile has loaded (its last request is the guild's).
        waitFor { "GET /api/v1/guilds/mine" in server.calls }
        mine.findViewById<View>(R.id.mine_dress_entry).performClick()
        waitFor { viewWithText(mine, "礼物墙") != null }
        tapText(viewWithText(mine, "礼物墙")!!.parent as View, "查看更多")

        // The wall loads its owner's profile (the Mine tab itself asks only for its own).
        waitFor { main.supportFragmentManager.findFragmentByTag("gift_wall_u1")?.view != null && "GET /api/v1/users/u1" in server.calls }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/profile/u1/gift-collection" -> """{"code":0,"msg":"","data":{"total":0,"items":[]}}"""
                "GET /api/v1/users/me/profile", "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
