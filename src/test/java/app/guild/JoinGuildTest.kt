package app.guild

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Guilds: the guild list shows the server's guilds in order, and its search keeps those that match; one is opened and the user applies to join it. */
@RunWith(RobolectricTestRunner::class)
class JoinGuildTest {

    @Test
    fun aGuildPickedFromTheListIsAppliedTo() {
        val activity = startMainActivitySignedIn()

        // The Mine tab's drawer entry 公会中心 opens the guild list, design page 103.
        val list = openMineDrawerEntry(activity, "公会中心", 103).findViewById<LinearLayout>(R.id.list_guild)
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Star", "Moon"), (0 until list.childCount).map { list.getChildAt(it).contentDescription.toString().substringBefore('，') })

        // Tapping Moon opens its home page (104), which shows it with the join button.
        list.getChildAt(1).performClick()
        val home = waitForPage(activity, 104)
        val join = home.findViewById<TextView>(R.id.btn_join)
        waitFor { join.text.toString() == "申请加入" }
        assertEquals("Moon", home.findViewById<TextView>(R.id.tv_guild_name).text.toString())

        join.performClick()
        waitFor { join.text.toString() == "我的入会申请待审批" }
        assertEquals(1, joins)
        assertEquals("申请已提交，等待审核", ShadowToast.getTextOfLatestToast())
        assertFalse(join.isEnabled)
    }

    @Test
    fun theSearchKeepsTheGuildsThatMatch() {
        val main = startMainScreenSignedIn()
        val page = openMineDrawerEntry(main.get(), "公会中心", 103)
        val list = page.findViewById<LinearLayout>(R.id.list_guild)
        waitFor { list.childCount == 2 }

        // The search key filters the loaded list by name, leader or show id.
        val search = page.findViewById<EditText>(R.id.et_guild_search)
        search.setText("bea")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Moon"), (0 until list.childCount).map { list.getChildAt(it).contentDescription.toString().substringBefore('，') })
        main.pause().stop().destroy()
    }

    companion object {
        @Volatile private var joins = 0

        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/guilds" -> """{"code":0,"msg":"","data":[""" +
                    """{"guildId":"g1","guildShowId":"801","name":"Star","leaderName":"Al","memberCount":30},""" +
                    """{"guildId":"g2","guildShowId":"802","name":"Moon","leaderName":"Bea","memberCount":12}]}"""
                "GET /api/v1/guilds/mine" ->
                    if (joins == 0) """{"code":0,"msg":""}"""
                    else """{"code":0,"msg":"","data":{"guildId":"g2","name":"Moon","status":"pending","role":"member"}}"""
                "GET /api/v1/guilds/g2" -> """{"code":0,"msg":"","data":{"guildId":"g2","guildShowId":"802","name":"Moon","rank":2,""" +
                    """"members":[{"userId":"b1","nickname":"Bea","role":"leader"}]}}"""
                "GET /api/v1/guilds/g2/hot-rooms" -> """{"code":0,"msg":"","data":[]}"""
                "POST /api/v1/guilds/g2/join" -> { joins++; """{"code":0,"msg":""}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
