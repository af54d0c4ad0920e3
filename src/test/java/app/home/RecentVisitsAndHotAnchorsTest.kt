/*
 * Walks the social landing's friends page from an empty recent-visits list, through entering a hot
 * anchor's room, back to a recent list holding that room, and then re-enters it from its card. The
 * fake server's recent-room answer depends on the visited flag, which flips on the first enter
 * POST for r7, so only fetches after that entry see the room. A room screen counts as shown once
 * the application's started activities include LantaRenActivity. RoomManager's current room id and
 * the recorded server calls confirm which room was entered and in what order. The test closes the
 * room and clears RoomLauncher.instance at the end, so that shared state does not carry over.
 */
package app.home

import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The social landing's 交友 page: 最近访问 says 暂无最近访问 at first; its hot anchors come from the server (GET home/anchors), and 进入房间 on one enters the
 * room the anchor is on the mic in; back on the landing, 最近访问 lists that room, and a tap on its card enters it again.
 */
@RunWith(RobolectricTestRunner::class)
class RecentVisitsAndHotAnchorsTest {

    @Test
    fun aHotAnchorsRoomOnceVisitedIsInTheRecentListAndATapEntersIt() {
        val main = startMainScreenSignedIn()
        val landing = main.get().supportFragmentManager.fragments.filterIsInstance<SocialLandingFragment>().single()
        // Waiting for the empty-state text makes sure the first, pre-visit recent fetch has been
        // answered before any enter call flips visited.
        waitFor { (landing.recentHost.getChildAt(0) as? android.widget.TextView)?.text?.toString() == "暂无最近访问" }

        landing.requireView().findViewById<android.view.View>(R.id.social_tab_friends).performClick()
        // The card is only added once GET home/anchors has been answered, so the wait polls for
        // its type.
        waitFor { landing.roomHost.getChildAt(0) is HotAnchorCard }
        val anchor = landing.roomHost.getChildAt(0) as HotAnchorCard
        // Built from the served anchor: nickname Nine, roomName Late Night, roomHeat 12.
        assertEquals("热门主播：Nine，正在Late Night上麦，房间热度12", anchor.contentDescription)
        anchor.enterButton.performClick()
        waitForRoomScreen()
        assertEquals("r7", RoomManager.currentRoomId)
        // The filter keeps only the anchor lookup, access check and enter calls, and the first
        // three must come in exactly this order: mic-room lookup, then access check, then enter.
        assertEquals(listOf("GET /api/v1/users/host9/mic-room", "POST /api/v1/rooms/r7/access/check", "POST /api/v1/rooms/r7/enter"),
            server.calls.filter { "host9" in it || it.endsWith("/access/check") || it.endsWith("/enter") }.take(3))

        // The user leaves the room and is back on the landing, which loads the recent visits again.
        RoomManager.closeCurrentRoom()
        // Pausing and resuming the main screen simulates the return to the landing; visited is now
        // true, so the recent fetch gets r7.
        main.pause().resume()
        // Waits until the first child carries a content description, which the room card has.
        waitFor { landing.recentHost.getChildAt(0)?.contentDescription != null }
        assertEquals(1, landing.recentHost.childCount)
        val card = landing.recentHost.getChildAt(0)
        assertEquals("最近访问：Late Night", card.contentDescription)
        card.performClick()
        waitForRoomScreen()
        assertEquals("r7", RoomManager.currentRoomId)
        // Two enter POSTs, one from the anchor card and one from the recent card, show that the
        // second entry also went to the server.
        assertEquals(2, server.calls.count { it == "POST /api/v1/rooms/r7/enter" })

        main.pause().stop().destroy()
        RoomManager.closeCurrentRoom()
        // Resets the launcher singleton so no launcher from this test remains for later ones.
        launcher.RoomLauncher.instance = null
    }

    private fun waitForRoomScreen() {
        val screen = com.callanex.uikit.livekit.lantaren.view.LantaRenActivity::class.java.name
        // Each pass drains the application's started activities until null; any stops at the first
        // one whose class is the room screen.
        waitFor { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.any { it.component?.className == screen } }
    }

    companion object {
        /**
         * Volatile so a change made while one request is answered is seen by the next, whichever
         * thread serves it.
         */
        @Volatile private var visited = false

        /**
         * Exact call strings pick the answer; everything else goes to roomEntryAnswer for r7, and
         * the enter POST for r7 also sets visited.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/home/anchors" -> """{"code":0,"msg":"","data":[{"userId":"host9","nickname":"Nine","roomId":"r7","roomName":"Late Night","roomHeat":12}]}"""
                "GET /api/v1/users/host9/mic-room" -> """{"code":0,"msg":"","data":{"roomId":"r7","showId":"7007","name":"Late Night"}}"""
                "GET /api/v1/my/rooms?tab=recent" ->
                    if (visited) """{"code":0,"msg":"","data":[{"roomId":"r7","showId":"7007","name":"Late Night","heat":12}]}""" else """{"code":0,"msg":"","data":[]}"""
                else -> roomEntryAnswer(call, "r7").also { if (call == "POST /api/v1/rooms/r7/enter") visited = true }
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
