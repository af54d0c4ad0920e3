/*
 * Walks from the Mine drawer's guild centre (page 103) into the guild Moon's home page (104), then
 * on to its halls page (158). Every call is answered with fixed replies from a TestApiServer. The
 * halls come from the guild's rooms route, and the search box is checked by reading the room names
 * back from the list.
 */
package app.guild

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A guild's 公会厅 button (page 104) opens page 158 with the guild's halls, which its search box filters. */
@RunWith(RobolectricTestRunner::class)
class GuildHallsTest {

    @Test
    fun theHallsButtonListsTheGuildsRoomsAndTheSearchFiltersThem() {
        val main = startMainScreenSignedIn()
        val list = openMineDrawerEntry(main.get(), "公会中心", 103).findViewById<LinearLayout>(R.id.list_guild)
        // The guilds route returns only Moon, so one row means the list has loaded.
        waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val home = waitForPage(main.get(), 104)
        waitFor { home.findViewById<TextView>(R.id.tv_guild_name).text.toString() == "Moon" }
        home.findViewById<View>(R.id.btn_guild_halls).performClick()

        val halls = waitForPage(main.get(), 158)
        val rooms = halls.findViewById<LinearLayout>(R.id.list_rooms)
        // Reads the names in list order; rows without a tv_room_name view are skipped rather than
        // failing.
        fun names() = (0 until rooms.childCount).mapNotNull { rooms.getChildAt(it).findViewById<TextView>(R.id.tv_room_name)?.text?.toString() }
        waitFor { names() == listOf("Blue Hall", "Red Hall") }
        halls.findViewById<EditText>(R.id.edit_search).setText("red")
        // Checked straight after setText with no wait, so the filter must apply as the text
        // changes; the lower-case "red" still keeps "Red Hall".
        assertEquals(listOf("Red Hall"), names())
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * The mine route returns no data, so the user belongs to no guild. Hot rooms are empty, so
         * the halls page lists only the rooms r21 and r22. Any other call gets null.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/guilds" -> """{"code":0,"msg":"","data":[{"guildId":"g2","guildShowId":"802","name":"Moon","leaderName":"Bea","memberCount":12}]}"""
                "GET /api/v1/guilds/mine" -> """{"code":0,"msg":""}"""
                "GET /api/v1/guilds/g2" -> """{"code":0,"msg":"","data":{"guildId":"g2","guildShowId":"802","name":"Moon","rank":2,""" +
                    """"members":[{"userId":"b1","nickname":"Bea","role":"leader"}]}}"""
                "GET /api/v1/guilds/g2/hot-rooms" -> """{"code":0,"msg":"","data":[]}"""
                "GET /api/v1/guilds/g2/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r21","name":"Blue Hall"},{"roomId":"r22","name":"Red Hall"}]}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
