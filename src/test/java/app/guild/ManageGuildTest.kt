/*
 * Exercises guild management through the UI against one TestApiServer shared by every test in the
 * class. Its replies depend on companion state: mine sets the user's guild, status and role, and
 * created adds the guild Sun (g9) to the list. The server logs every non-GET call in writes (PUT
 * calls with their body) and every data-centre call in boards. Each test sets mine as it needs,
 * then start() opens the main activity. The private helpers walk from the Mine drawer to guild
 * g1's home page and on to the menu item or member page under test. Assertions then compare the
 * logged calls.
 */
package app.guild

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TuiLoginManager
import app.ui.PopTip
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.main.MainActivity
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import ui.home.DesignPageFragment

/** Guild management: creating a guild from the guild list; the owner approving or rejecting a join application, reading the data centre, appointing and kicking a member; a member leaving, or going to their own guild from another. */
@RunWith(RobolectricTestRunner::class)
class ManageGuildTest {

    /**
     * The companion state outlives each test, so it is cleared before every one; otherwise a guild
     * created earlier, or an earlier approve, would change the next test's list and applications.
     */
    @Before
    fun resetServer() {
        mine = null
        created = null
        writes.clear()
        boards.clear()
    }

    @Test
    fun aGuildCreatedFromTheListShowsInIt() {
        val activity = start()
        val listPage = openMineDrawerEntry(activity, "公会中心", 103)
        val entry = listPage.findViewById<TextView>(R.id.btn_guild_action)
        // With mine null the user has no guild, so the action button offers to create one.
        waitFor { entry.text.toString() == activity.getString(R.string.guild_create_entry) }

        // The create entry checks the real-name status, then opens the form (page 105).
        entry.performClick()
        val form = waitForPage(activity, 105)
        // The padded name is sent trimmed, as the body assertion below shows.
        form.findViewById<EditText>(R.id.et_name).setText(" Sun ")
        form.findViewById<EditText>(R.id.et_intro).setText("Warm")
        form.findViewById<View>(R.id.btn_submit).performClick()
        // Set by the server's POST handler, which also points mine at g9 as pending, so later list
        // loads include Sun and report that the user has a guild.
        waitFor { created != null }
        assertEquals("""{"name":"Sun","intro":"Warm"}""", created)

        // The form closes and the list, told the guild changed, shows the new guild and no create entry.
        val list = listPage.findViewById<LinearLayout>(R.id.list_guild)
        // Two rows means Star and Sun are listed; the create entry hides because the user now has
        // a guild.
        waitFor { list.childCount == 2 && entry.visibility == View.GONE }
        assertEquals("Sun", list.getChildAt(1).contentDescription.toString().substringBefore('，'))
        // The success tip (PopTip, a static dialog) closes itself after 1.6 s; left open, it would swallow later tests' tips.
        assertEquals(activity.getString(R.string.guild_create_success), PopTip.messageView.text.toString())
        // Advances the main looper past the tip's timer instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(PopTip.dialog)
    }

    @Test
    fun theOwnerApprovesAJoinApplication() {
        // The manage entry's menu opens the join applications (page 164).
        val (_, page) = openFromManageMenu(R.id.btn_applications, 164)
        val list = page.findViewById<RecyclerView>(R.id.list_applications)
        // The applications route returns Cara (c3) until a write to her approve or reject path has
        // been logged.
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        // RecyclerView creates its child views only during layout, so the list is measured and
        // laid out at a fixed 1080 by 2000 before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        assertEquals("Cara", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())

        list.getChildAt(0).findViewById<View>(R.id.btn_approve).performClick()
        val empty = page.findViewById<TextView>(R.id.tv_empty)
        // Once the approve write is logged, the applications route returns an empty list, so the
        // page's reload shows its empty text.
        waitFor { empty.text.toString() == "暂无待审批申请" }
        // Only guild routes are kept, so writes made by other parts of the app do not affect the
        // check.
        assertEquals(listOf("POST /api/v1/guilds/g1/members/c3/approve"), writes.filter { "/guilds" in it })
        assertTrue(empty.visibility == View.VISIBLE && list.visibility == View.GONE)
    }

    @Test
    fun theOwnerRejectsAJoinApplication() {
        val (_, page) = openFromManageMenu(R.id.btn_applications, 164)
        val list = page.findViewById<RecyclerView>(R.id.list_applications)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)

        list.getChildAt(0).findViewById<View>(R.id.btn_reject).performClick()
        // The server logs the call before replying, so the wait ends as soon as the reject request
        // arrives.
        waitFor { writes.any { "/guilds" in it } }
        assertEquals(listOf("POST /api/v1/guilds/g1/members/c3/reject"), writes.filter { "/guilds" in it })
    }

    @Test
    fun theOwnerReadsTheDataCentreByBoardAndPeriod() {
        // The manage menu opens the data centre (page 84): the members' board of the day first.
        val (activity, page) = openFromManageMenu(R.id.btn_data_center, 84)
        val total = page.findViewById<TextView>(R.id.tv_total_gift)
        // 1200 is the total of the members' board for the day, so this confirms the first board
        // has loaded.
        waitFor { total.text.toString() == "1200" }
        val list = page.findViewById<RecyclerView>(R.id.list_rank)
        assertEquals(listOf("Dan"), rows(list))

        // The rooms tab, then the week: each asks its board for the period shown.
        page.findViewById<View>(R.id.tab_board_rooms).performClick()
        waitFor { total.text.toString() == "300" }
        // A room row shows the room name and its owner's nickname joined by a middle dot.
        assertEquals(listOf("Night · Dan"), rows(list))
        assertEquals(activity.getString(R.string.guild_dc_board_rooms), page.findViewById<TextView>(R.id.tv_board_title).text.toString())
        page.findViewById<View>(R.id.tab_week).performClick()
        waitFor { total.text.toString() == "2100" }
        // One call per board shown: members by day, rooms by day, then rooms by week.
        // substringAfter keeps only the query.
        assertEquals(listOf("period=day", "period=day", "period=week"), boards.map { it.substringAfter('?') })
    }

    @Test
    fun theOwnerAppointsAMemberVice() {
        val (activity, page) = openDansActions()
        val vice = page.findViewById<TextView>(R.id.btn_role_vice)
        waitFor { vice.visibility == View.VISIBLE }
        assertEquals("任命副会长", vice.text.toString())

        // Appointing asks first; confirmed, it sets the role on the server and closes the page.
        vice.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定对「Dan」任命副会长？", dialog.findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        dialog.findViewById<View>(R.id.btn_dialog_confirm).performClick()
        // The wait ends when the role write is logged and no fragment still shows design page 152,
        // meaning the actions page has closed.
        waitFor { writes.any { "/role" in it } && activity.supportFragmentManager.fragments.none { (it as? DesignPageFragment)?.designPage?.serial == 152 } }
        // PUT calls are logged with their body, so the role that was sent appears here.
        assertEquals(listOf("PUT /api/v1/guilds/g1/members/d4/role {\"role\":\"vice\"}"), writes.filter { "/guilds" in it })
    }

    @Test
    fun theOwnerKicksAMember() {
        val kick = openDansActions().second.findViewById<TextView>(R.id.btn_kick)
        waitFor { kick.visibility == View.VISIBLE }

        // Kicking asks first; confirmed, it removes the member on the server.
        kick.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        // The server logs each non-GET call before replying, so the DELETE shows up once the
        // confirmed kick reaches it.
        waitFor { writes.any { it.startsWith("DELETE ") } }
        assertEquals(listOf("DELETE /api/v1/guilds/g1/members/d4"), writes.filter { "/guilds" in it })
    }

    @Test
    fun aMemberAsksToLeaveTheGuild() {
        // A plain member of g1, so the join button on the home page offers to leave instead.
        mine = """{"guildId":"g1","name":"Star","status":"approved","role":"member"}"""
        val activity = start()
        openOwnGuild(activity)
        val leave = waitForPage(activity, 104).findViewById<TextView>(R.id.btn_join)
        waitFor { leave.text.toString() == "申请退出公会" }

        // Leaving asks first; confirmed, the request goes to the server.
        leave.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        waitFor { writes.any { "/guilds" in it } }
        assertEquals(listOf("POST /api/v1/guilds/g1/leave"), writes.filter { "/guilds" in it })
    }

    @Test
    fun aMemberGoesToTheirOwnGuildFromAnother() {
        mine = """{"guildId":"g1","name":"Star","status":"approved","role":"member"}"""
        created = "listed" // the list shows Sun (g9) beside Star
        val activity = start()
        val list = openMineDrawerEntry(activity, "公会中心", 103).findViewById<LinearLayout>(R.id.list_guild)
        // Star and Sun are both listed; the second row is Sun (g9).
        waitFor { list.childCount == 2 }
        list.getChildAt(1).performClick()
        val other = waitForPage(activity, 104)
        waitFor { other.findViewById<TextView>(R.id.tv_guild_name).text.toString() == "Sun" }

        // On another guild's page the entry leads to the user's own guild (104 for g1).
        val entry = other.findViewById<TextView>(R.id.btn_guild_action)
        waitFor { entry.text.toString() == activity.getString(R.string.guild_mine_entry) }
        entry.performClick()
        // openPage may return null while the new page is still coming up, so the chained safe
        // calls keep the wait polling instead of throwing.
        waitFor { openPage(activity, 104)?.findViewById<TextView>(R.id.tv_guild_name)?.text?.toString() == "Star" }
    }

    /**
     * Lays the list out at a fixed size so its rows exist, then returns each row's tv_name text in
     * order; every row must have a tv_name view.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    /** As guild g1's leader, on its home page (104), a manager's tap on the member Dan opens Dan's actions (page 152). */
    private fun openDansActions(): Pair<MainActivity, ViewGroup> {
        // Makes the user g1's leader, so a tap on a member row opens the manager's actions page.
        mine = """{"guildId":"g1","name":"Star","status":"approved","role":"leader"}"""
        val activity = start()
        openOwnGuild(activity)
        val members = waitForPage(activity, 104).findViewById<LinearLayout>(R.id.list_members)
        // g1's members reply lists Al and Dan, so two rows means the list is bound.
        waitFor { members.childCount == 2 }
        (0 until members.childCount).map { members.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_name).text.toString() == "Dan" }.performClick()
        return activity to waitForPage(activity, 152)
    }

    /** As guild g1's leader, opens its home page (104), waits for its manage entry and picks [item] from its menu; returns the page [serial] that opens. */
    private fun openFromManageMenu(item: Int, serial: Int): Pair<MainActivity, ViewGroup> {
        mine = """{"guildId":"g1","name":"Star","status":"approved","role":"leader"}"""
        val activity = start()
        openOwnGuild(activity)
        val manage = waitForPage(activity, 104).findViewById<TextView>(R.id.btn_guild_action)
        // The action button becomes the manage entry only once the page knows the user leads g1.
        waitFor { manage.text.toString() == activity.getString(R.string.guild_manage_entry) }
        manage.performClick()
        // Triggers the menu item by its id on the most recent popup, as a tap on that item would.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        return activity to waitForPage(activity, serial)
    }

    /** The user's guild g1 (104) as the user opens it: the Mine tab's drawer entry 公会中心, then its row in the list. */
    private fun openOwnGuild(activity: MainActivity) {
        val list = openMineDrawerEntry(activity, "公会中心", 103).findViewById<LinearLayout>(R.id.list_guild)
        // With mine set to g1 and created null, the list holds only Star, so its single row is the
        // user's guild.
        waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
    }

    private fun start(): MainActivity {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val activity = startMainActivitySignedIn()
        return activity
    }

    companion object {
        @Volatile private var mine: String? = null
        @Volatile private var created: String? = null
        /**
         * Thread-safe lists, since the server's handler thread appends to them while the test
         * thread reads.
         */
        private val writes = java.util.concurrent.CopyOnWriteArrayList<String>()
        private val boards = java.util.concurrent.CopyOnWriteArrayList<String>()
        private const val members = """[{"userId":"u1","nickname":"Al","role":"leader"},{"userId":"d4","nickname":"Dan","role":"member"}]"""

        /**
         * The show id is built from the id, so g1 shows as 80g1.
         */
        private fun guild(id: String, name: String) = """{"guildId":"$id","guildShowId":"80$id","name":"$name","leaderName":"Al","memberCount":3}"""

        private val server = TestApiServer { call, request ->
            if (request.method == "PUT") writes += "$call ${request.body.readUtf8()}" else if (request.method != "GET") writes += call
            if ("/data-center" in call) boards += call
            // The mine reply omits data when mine is null, so the user has no guild. The
            // applications reply turns empty once any approve or reject for c3 is logged. Unknown
            // calls get null.
            when (call) {
                "GET /api/v1/account/realname" -> """{"code":0,"msg":"","data":{"status":"approved"}}"""
                "GET /api/v1/guilds" -> """{"code":0,"msg":"","data":[${guild("g1", "Star")}${if (created != null) "," + guild("g9", "Sun") else ""}]}"""
                "GET /api/v1/guilds/mine" -> """{"code":0,"msg":""${mine?.let { ""","data":$it""" } ?: ""}}"""
                "POST /api/v1/guilds" -> {
                    // Creating a guild records the request body and makes the user the pending
                    // leader of g9.
                    created = request.body.readUtf8()
                    mine = """{"guildId":"g9","name":"Sun","status":"pending","role":"leader"}"""
                    """{"code":0,"msg":"","data":{"guildId":"g9","status":"pending"}}"""
                }
                "GET /api/v1/guilds/g1" -> """{"code":0,"msg":"","data":{"guildId":"g1","name":"Star","rank":1,"members":$members}}"""
                "GET /api/v1/guilds/g1/members" -> """{"code":0,"msg":"","data":$members}"""
                "GET /api/v1/guilds/g1/data-center?period=day" -> """{"code":0,"msg":"","data":{"name":"Star","totalGift":1200,"memberCount":2,"ranking":[{"userId":"d4","nickname":"Dan","giftValue":1200}]}}"""
                "GET /api/v1/guilds/g1/data-center/rooms?period=day" -> """{"code":0,"msg":"","data":{"name":"Star","totalGift":300,"roomCount":1,"ranking":[{"roomId":"r1","name":"Night","ownerNickname":"Dan","status":"open","giftValue":300}]}}"""
                "GET /api/v1/guilds/g1/data-center/rooms?period=week" -> """{"code":0,"msg":"","data":{"name":"Star","totalGift":2100,"roomCount":1,"ranking":[]}}"""
                "PUT /api/v1/guilds/g1/members/d4/role" -> """{"code":0,"msg":""}"""
                "GET /api/v1/guilds/g9" -> """{"code":0,"msg":"","data":{"guildId":"g9","name":"Sun","rank":2,"members":[]}}"""
                "GET /api/v1/guilds/g1/hot-rooms", "GET /api/v1/guilds/g9/hot-rooms" -> """{"code":0,"msg":"","data":[]}"""
                "GET /api/v1/guilds/g1/applications" ->
                    if (writes.none { it.startsWith("POST /api/v1/guilds/g1/members/c3/") }) """{"code":0,"msg":"","data":[{"userId":"c3","showId":"703","nickname":"Cara"}]}"""
                    else """{"code":0,"msg":"","data":[]}"""
                "POST /api/v1/guilds/g1/members/c3/approve" -> """{"code":0,"msg":""}"""
                "DELETE /api/v1/guilds/g1/members/d4", "POST /api/v1/guilds/g1/leave", "POST /api/v1/guilds/g1/members/c3/reject" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
