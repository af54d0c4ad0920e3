/*
 * Checks that tapping the heat chip in room r20 starts DesignPageActivity for serial 13 with r20
 * as its target, and that the page then asks the server for the room's rank. The test waits until
 * the chip has a click listener, reads the intent the tap started, and builds the activity from
 * that intent. It then waits for a rank request among the server's recorded calls. The class's
 * TestApiServer answers the home list with one "Warm" card and any rank path with an empty page.
 * Every other call goes to roomEntryAnswer.
 */
package app.room

import android.view.View
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The room's heat rank: a tap on the heat chip in the room's top bar opens the room's own board (page 13), which loads the room's ranking. */
@RunWith(RobolectricTestRunner::class)
class HeatRankTest {

    @Test
    fun theHeatChipOpensTheRoomsBoard() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Warm")
        val heat = room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.room_header_heat)
        // The chip only gets its listener once the room is bound; a click before that would start
        // nothing.
        waitFor { RoomManager.currentRoomId == "r20" && heat.hasOnClickListeners() }

        heat.performClick()
        val started = startedIntent(DesignPageActivity::class.java)
        // Comparing one pair shows both extras when it fails. A missing extra reads as 0 or null.
        assertEquals(13 to "r20", started.getIntExtra("extra_serial", 0) to started.getStringExtra("extra_target_id"))
        // Robolectric records started intents but does not launch them, so the page is built here
        // from the captured intent.
        val board = Robolectric.buildActivity(DesignPageActivity::class.java, started).setup()
        // Any path under rank/ counts, so the test does not fix which ranking the board loads
        // first.
        waitFor { server.calls.any { it.startsWith("GET /api/v1/rooms/r20/rank/") } }
        board.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when {
                call.startsWith("GET /api/v1/home/rooms") -> """{"code":0,"msg":"","data":[{"roomId":"r20","showId":"2020","name":"Warm","heat":1}]}"""
                // Answers with no items and hasMore false, so the board gets one empty page.
                call.startsWith("GET /api/v1/rooms/r20/rank/") -> """{"code":0,"msg":"","data":{"items":[],"hasMore":false}}"""
                else -> roomEntryAnswer(call, "r20")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
