package app.rank

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.roomEngineLogin
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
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

/** In a room, the rank button opens the hour-rank sheet (this hour's rooms), whose link opens the room's own board (page 13 for this room). */
@RunWith(RobolectricTestRunner::class)
class RoomHourRankTest {

    @Test
    fun theRoomRankButtonShowsTheHourRankAndTheRoomsOwnBoard() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        roomEngineLogin("host9")
        LiveListStore.shared().createLive(LiveInfo(liveID = "r6", liveName = "Crowd", seatMode = TakeSeatMode.FREE, maxSeatCount = 9), null)
        roomEngineLogin("u1")
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Crowd")
        waitFor { LiveListStore.shared().liveState.currentLive.value.liveID == "r6" }

        room.get().findViewById<View>(R.id.btn_room_rank).performClick()
        fun sheet(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
        waitFor { sheet()?.let { "Moon Bar" in texts(it) } == true }
        assertEquals(listOf("GET /api/v1/rank/hour"), server.calls.filter { it.startsWith("GET /api/v1/rank/hour") })

        sheet()!!.allViews().first { it is TextView && it.text.startsWith("查看本房财富榜") }.performClick()
        val started = startedIntent(DesignPageActivity::class.java)
        assertEquals(13 to "r6", started.getIntExtra("extra_serial", 0) to started.getStringExtra("extra_target_id"))
        val board = Robolectric.buildActivity(DesignPageActivity::class.java, started).setup()
        waitFor { "GET /api/v1/rooms/r6/rank/wealth?period=day" in server.calls }
        board.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when {
                call.startsWith("GET /api/v1/home/rooms") -> """{"code":0,"msg":"","data":[{"roomId":"r6","showId":"6006","name":"Crowd","heat":1}]}"""
                call == "GET /api/v1/rank/hour" -> """{"code":0,"msg":"","data":{"items":[{"rank":1,"roomId":"r2","showId":"8002","name":"Moon Bar","amountMinor":5200}]}}"""
                call.startsWith("GET /api/v1/rooms/r6/rank/") -> """{"code":0,"msg":"","data":{"items":[{"rank":1,"userId":"u7","showId":"1007","nickname":"Ann","amountMinor":900}],"hasMore":false}}"""
                else -> roomEntryAnswer(call, "r6")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
