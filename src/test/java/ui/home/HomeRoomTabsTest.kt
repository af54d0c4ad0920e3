/*
 * Drives the home page's tab bar as a user would. Tab 1 is the followed-rooms list; tab 2 is the
 * user's own rooms, where a closed room is reopened and then entered on tap. The server answers by
 * method and path with any query removed. It gives the followed and own lists, a reopen reply, and
 * otherwise the room-entry answer for r12. After entering, the test closes the room and clears the
 * launcher instance, so later tests in the same process start with no room.
 */
package ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page's other room tabs: 关注 lists the rooms the user follows, and 我的 the user's own rooms, where a closed one is opened again on entry. */
@RunWith(RobolectricTestRunner::class)
class HomeRoomTabsTest {

    @Test
    fun theFollowedTabListsTheFollowedRooms() {
        val main = startMainScreenSignedIn()
        // Index 1 is the followed tab. Its fragment's "kind" argument also equals 1.
        val list = tapHomeTab(main.get(), 1, R.id.rv_rooms_follow)
        waitFor { names(list) == listOf("Followed One", "Followed Two") }
        // The request must appear among the calls the server recorded, not just in the list shown.
        assertTrue("GET /api/v1/favorites/rooms" in server.calls)
        main.pause().stop().destroy()
    }

    @Test
    fun aClosedOwnRoomIsOpenedAgainFromTheMineTab() {
        val main = startMainScreenSignedIn()
        val list = tapHomeTab(main.get(), 2, R.id.rv_rooms_personal)
        waitFor { names(list) == listOf("My Closed Room") }
        card(list, "My Closed Room").performClick()
        // Waits until the server has seen both the reopen and the enter request for r12; only
        // their presence is checked, not their order.
        waitFor { "POST /api/v1/rooms/r12/reopen" in server.calls && "POST /api/v1/rooms/r12/enter" in server.calls }

        startedIntent(LantaRenActivity::class.java)
        // The room manager must now hold r12 as the room it entered.
        assertEquals("r12", RoomManager.currentRoomId)
        main.pause().stop().destroy()
        // Clears the shared room state and the launcher singleton, which would otherwise carry
        // over into the following tests.
        RoomManager.closeCurrentRoom()
        launcher.RoomLauncher.instance = null
    }

    /** The home tab, then the room tab at [index] of its tab bar, as the user taps it; gives that tab's list [listId]. */
    private fun tapHomeTab(main: com.brinobex.voice.ui.main.MainActivity, index: Int, listId: Int): RecyclerView {
        main.bottom.selectedItemId = R.id.tab_home
        fun page(): View? = main.supportFragmentManager.findFragmentByTag("tab_6")?.view
        // Waits until the tab bar has its three tabs, so the tap below does not hit a bar that has
        // not been filled yet.
        waitFor { page()?.findViewById<TabLayout>(R.id.tabs_home)?.tabCount == 3 }
        // Clicks the tab's own view instead of selecting the tab in code, so the same path as a
        // user's tap runs.
        page()!!.findViewById<TabLayout>(R.id.tabs_home).getTabAt(index)!!.view.performClick()
        // Picks the list fragment whose "kind" argument equals the tapped index, since more than
        // one list fragment can be attached. For example, index 2 finds the fragment with kind 2.
        fun list(): RecyclerView? = main.supportFragmentManager.findFragmentByTag("tab_6")?.childFragmentManager?.fragments
            ?.filterIsInstance<HomeRoomListFragment>()?.firstOrNull { it.arguments?.getInt("kind") == index }?.view?.findViewById(listId)
        waitFor { list() != null }
        return list()!!
    }

    private fun names(list: RecyclerView): List<String> {
        // Measures and lays out again on each call, so that when names() is polled inside waitFor,
        // the children reflect the adapter's latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // mapNotNull skips any child that has no name view or no text.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_room_name)?.text?.toString() }
    }

    /**
     * Returns the first laid-out card whose name matches. It throws NoSuchElementException if none
     * does, which fails the test.
     */
    private fun card(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_room_name)?.text?.toString() == name }

    companion object {
        /**
         * A call arrives as "METHOD path?query", and substringBefore("?") drops the query. For
         * example, "GET /api/v1/favorites/rooms?page=1" matches the favorites answer.
         */
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r1","showId":"1001","name":"Night Talk","heat":1}]}"""
                "GET /api/v1/favorites/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r10","showId":"1010","name":"Followed One","heat":5},""" +
                    """{"roomId":"r11","showId":"1011","name":"Followed Two","heat":2}]}"""
                "GET /api/v1/my/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r12","showId":"1012","name":"My Closed Room","status":"closed","owned":true}]}"""
                "POST /api/v1/rooms/r12/reopen" -> """{"code":0,"msg":"","data":{"roomId":"r12","status":"open"}}"""
                else -> roomEntryAnswer(call, "r12")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
