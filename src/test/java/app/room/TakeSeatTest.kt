/*
 * Tests taking a seat in room r9, whose host opened a live on the room engine and left. After
 * entering, the test taps seat 2 in the grid and chooses the take-seat item in the dialog that
 * opens. It then waits until the live's seat list shows u1. Finally it checks the body the app
 * POSTed to seat-applies and that u1 holds only seat 2. The companion's server lists the room and
 * approves the application; all other calls go to roomEntryAnswer for r9.
 */
package app.room

import android.view.View
import android.widget.TextView
import app.callbacks2.SeatGridItemView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Taking a seat: a tap on an empty seat of the room, then its "take seat" item: the seat is applied for on the server, then the live puts the user on it. */
@RunWith(RobolectricTestRunner::class)
class TakeSeatTest {

    @Test
    fun anEmptySeatTappedIsAppliedForAndTaken() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // The room's host opened its free-seat live on the room engine and stepped out.
        openLiveOnRoomEngine("host9", "r9", "Seats", hostStays = false)

        // Entry starts only after the host's live exists, so the room has its seats.
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Seats")
        // The seat list is read straight from the live store for r9, not from the screen.
        val seats = SelsaRaStore.create("r9").selsaRaState.seatList
        fun seatView(index: Int): View? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        // The tap waits for all 9 seats in the store and for seat 2's view in the grid.
        waitFor { seats.value.size == 9 && seatView(2) != null }

        // tapOnScreen taps the seat view where it stands on the screen.
        tapOnScreen(seatView(2)!!)
        val takeSeat = app.getString(com.callanex.uikit.livekit.R.string.common_lantaren_take_seat)
        // The dialog is matched by the take-seat string resource, so the check holds whatever the
        // locale's text is.
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.allViews()?.any { it is TextView && it.text == takeSeat } == true }
        ShadowDialog.getLatestDialog().window!!.decorView.allViews().first { it is TextView && it.text == takeSeat }.performClick()
        waitFor { seats.value.any { it.userInfo.userID == "u1" } }

        // The body names seat 2 and lists seats 1 through 8 as empty and unlocked; seat 0 is
        // absent from that list.
        assertEquals("""{"seatNo":2,"emptyUnlockedSeatNos":[1,2,3,4,5,6,7,8]}""", server.bodies["POST /api/v1/rooms/r9/seat-applies"])
        // u1 ends up on exactly one seat, index 2.
        assertEquals(listOf(2), seats.value.filter { it.userInfo.userID == "u1" }.map { it.index })
        ShadowDialog.getLatestDialog().dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when {
                call.startsWith("GET /api/v1/home/rooms") -> """{"code":0,"msg":"","data":[{"roomId":"r9","showId":"9009","name":"Seats","heat":1}]}"""
                // The answer's status is approved, after which the live is expected to seat u1.
                call == "POST /api/v1/rooms/r9/seat-applies" -> """{"code":0,"msg":"","data":{"applyId":"a1","userId":"u1","seatNo":2,"status":"approved"}}"""
                else -> roomEntryAnswer(call, "r9")
            }
        }

        /**
         * One server is shared by the whole class.
         */
        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
