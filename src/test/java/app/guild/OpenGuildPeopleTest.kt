/*
 * Checks that guild g1's all-members button launches GuildPeopleActivity with the guild's id. The
 * test opens the Mine tab's drawer by hand and picks the 公会中心 row from the drawer's laid-out rows.
 * It then goes from the guild list (page 103) to g1's home page (104). Finally it reads the
 * launched intent from Robolectric's record of started activities. Every call is answered by a
 * TestApiServer with fixed replies.
 */
package app.guild

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.guild.GuildPeopleActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Mine drawer's guild centre lists the guilds; a guild's home page opens all its people (GuildPeopleActivity). */
@RunWith(RobolectricTestRunner::class)
class OpenGuildPeopleTest {

    @Test
    fun aGuildsAllMembersButtonOpensItsPeople() {
        val main = startMainActivitySignedIn()
        val mine = openFromMineTab(main, 92)
        mine.findViewById<View>(R.id.btn_mine_menu).performClick()
        val drawer = mine.findViewById<RecyclerView>(R.id.list_mine_drawer)
        // The drawer is a RecyclerView, whose rows exist only after layout; the tall 4000-pixel
        // height gives its entries room to be laid out before the label search.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 1080, 4000)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_label)?.text?.toString() == "公会中心" }.performClick()

        val list = waitForPage(main, 103).findViewById<LinearLayout>(R.id.list_guild)
        waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val all = waitForPage(main, 104).findViewById<View>(R.id.btn_all_guild_members)
        // The button's tag holds the guild id once it is bound, so the wait covers both the button
        // showing and its data arriving.
        waitFor { all.visibility == View.VISIBLE && all.tag == "g1" }
        all.performClick()

        // The launched activity is not run here; its intent is taken from the application's queue
        // of started activities instead.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GuildPeopleActivity::class.java.name, started.component!!.className)
        assertEquals("g1", started.getStringExtra("guild_id"))
    }

    companion object {
        /**
         * The mine route returns no data, so the user is in no guild, and the list shows only Star
         * (g1).
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/guilds" -> """{"code":0,"msg":"","data":[{"guildId":"g1","guildShowId":"801","name":"Star","leaderName":"Al","memberCount":30}]}"""
                "GET /api/v1/guilds/mine" -> """{"code":0,"msg":""}"""
                "GET /api/v1/guilds/g1" -> """{"code":0,"msg":"","data":{"guildId":"g1","guildShowId":"801","name":"Star","rank":1,""" +
                    """"members":[{"userId":"a1","nickname":"Al","role":"leader"}]}}"""
                "GET /api/v1/guilds/g1/hot-rooms" -> """{"code":0,"msg":"","data":[]}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
