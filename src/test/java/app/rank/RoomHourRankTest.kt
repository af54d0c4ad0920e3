/*
 * Checks that a room's rank button opens the hour-rank popup and that the popup's link opens the
 * room's own day wealth board. Three gifts dated now go into the stub server first. The live room
 * r1 is created under u2's engine login, and then the engine logs in as u1. Next the main screen
 * starts, the test enters Night Talk from its home card, and it waits until the live store shows
 * r1 as current. It follows the popup's link to DesignPageActivity with serial 13 and target r1,
 * then checks the podium order.
 */
package app.rank

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.allFragments
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEngineLogin
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Db
import stubserver.StubServer

/**
 * In a room, the rank button opens the hour-rank sheet (this hour's rooms by the gifts they got), whose link opens the
 * room's own board (page 13 for this room) with the room's givers of the day.
 */
@RunWith(RobolectricTestRunner::class)
class RoomHourRankTest {

    @Test
    fun theRoomRankButtonShowsTheHourRankAndTheRoomsOwnBoard() {
        // The application is needed to read the latest popup window through its shadow.
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // This hour, Morning Cafe (r2) got 900 coins of gifts, Night Talk (r1) 300 and 200, from Mia (u3) and Leo (u4).
        val now = System.currentTimeMillis()
        // Summed by room, r2 gets 900 and r1 gets 300 + 200 = 500, so Morning Cafe ranks above
        // Night Talk. Inside r1, Mia (300) gives more than Leo (200).
        server.db.insert("giftTxns", Db.row("txnId", "t1", "senderId", "u3", "receiverId", "u2", "roomId", "r2", "coinMinor", 900L, "createdAt", now))
        server.db.insert("giftTxns", Db.row("txnId", "t2", "senderId", "u3", "receiverId", "u2", "roomId", "r1", "coinMinor", 300L, "createdAt", now))
        server.db.insert("giftTxns", Db.row("txnId", "t3", "senderId", "u4", "receiverId", "u2", "roomId", "r1", "coinMinor", 200L, "createdAt", now))
        // createLive runs while u2 is logged in. The engine is then switched to u1 before the main
        // screen starts.
        roomEngineLogin("u2")
        LiveListStore.shared().createLive(LiveInfo(liveID = "r1", liveName = "Night Talk", seatMode = TakeSeatMode.FREE, maxSeatCount = 9), null)
        roomEngineLogin("u1")
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Night Talk")
        // The rank button is tapped only once the live store reports r1 as the current live.
        waitFor { LiveListStore.shared().liveState.currentLive.value.liveID == "r1" }

        room.get().findViewById<View>(R.id.btn_room_rank).performClick()
        // The latest popup counts only while it is showing, so a closed popup gives null.
        fun sheet(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
        waitFor { sheet()?.let { "Morning Cafe" in texts(it) && "Night Talk" in texts(it) } == true }

        // first() throws if no TextView in the popup starts with 查看本房财富榜.
        sheet()!!.allViews().first { it is TextView && it.text.startsWith("查看本房财富榜") }.performClick()
        val started = startedIntent(DesignPageActivity::class.java)
        // Missing extras would read as 0 and null, which would fail the pair check against 13 and
        // r1.
        assertEquals(13 to "r1", started.getIntExtra("extra_serial", 0) to started.getStringExtra("extra_target_id"))
        // Robolectric only records the start, so the board is built from the recorded intent.
        val board = Robolectric.buildActivity(DesignPageActivity::class.java, started).setup()
        fun list(): RecyclerView? = allFragments(board.get().supportFragmentManager).filterIsInstance<RankListFragment>()
            .firstOrNull { it.type == "wealth" && it.period == "day" }?.view?.findViewById<RecyclerView>(R.id.list_rank)
        // More than one item means the board has more than a single row.
        waitFor { (list()?.adapter?.itemCount ?: 0) > 1 }
        // Fixed measuring and layout create the child views, so child 0 is the podium row.
        val podium = list()!!.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 4000) }.getChildAt(0)
        // Mia is on podium_1 and Leo on podium_2, matching their 300 and 200 coins in r1.
        assertEquals(true, "Mia" in texts(podium.findViewById(R.id.podium_1)) && "Leo" in texts(podium.findViewById(R.id.podium_2)))
        // The board is torn down before the room screens and the main screen are left.
        board.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
