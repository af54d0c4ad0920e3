package app.guild

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.Db
import stubserver.StubServer

/**
 * Guilds: the guild list shows the server's guilds, and its search keeps those that match; one is opened and the user
 * applies to join it: without a real name the server refuses and the real-name page (106) opens; with one, the
 * application waits for the leader.
 */
@RunWith(RobolectricTestRunner::class)
class JoinGuildTest {

    @Test
    fun aGuildPickedFromTheListIsAppliedToOnceTheRealNamePasses() {
        val main = startMainScreenSignedIn()
        val activity = main.get()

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
        waitForPage(activity, 106)
        assertTrue(ShadowToast.showedToast("请先完成实名认证"))
        assertTrue(server.db.where("guildJoins", "userId", "u1").isEmpty())
        // The real-name page asked the server for u1's real name, which it holds as "none".
        waitFor { server.db.find("realNames", "userId", "u1") != null }

        // The real name passes; back on the guild's page the user applies again.
        server.db.find("realNames", "userId", "u1")!!["status"] = "approved"
        activity.onBackPressedDispatcher.onBackPressed()
        val again = waitForPage(activity, 104).findViewById<TextView>(R.id.btn_join)
        waitFor { again.text.toString() == "申请加入" }
        again.performClick()
        waitFor { again.text.toString() == "我的入会申请待审批" }
        assertTrue(ShadowToast.showedToast("申请已提交，等待审核"))
        assertEquals(listOf("g2" to "pending"), server.db.where("guildJoins", "userId", "u1").map { it["guildId"] to it["state"] })
        assertFalse(again.isEnabled)
        main.pause().stop().destroy()
    }

    @Test
    fun theSearchKeepsTheGuildsThatMatch() {
        val main = startMainScreenSignedIn()
        val page = openMineDrawerEntry(main.get(), "公会中心", 103)
        val list = page.findViewById<LinearLayout>(R.id.list_guild)
        waitFor { list.childCount == 2 }

        // The search key filters the loaded list by name, leader or show id.
        val search = page.findViewById<EditText>(R.id.et_guild_search)
        search.setText("kai")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Moon"), (0 until list.childCount).map { list.getChildAt(it).contentDescription.toString().substringBefore('，') })
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        /** The server stand-in, with a second guild, Moon, led by Kai (u2). */
        @BeforeClass @JvmStatic
        fun start() {
            server = startAppStubServer()
            server.db.insert("guilds", Db.row("guildId", "g2", "showId", "90002", "name", "Moon", "leaderUserId", "u2", "createdAt", 1765000000000L))
            server.db.insert("guildMembers", Db.row("guildId", "g2", "userId", "u2", "role", "leader", "joinedAt", 1765000000000L))
        }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
