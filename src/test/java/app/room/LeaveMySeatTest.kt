/*
 * Checks that a seated user leaves their own seat from their user card in room r52. host9 opens
 * the live on the room engine and does not stay. The user enters "Perch", takes seat 3 through the
 * store rather than the grid, and waits until the grid shows them there. Tapping seat 3 opens the
 * card popup, whose leave-seat button is clicked. The test then waits until no seat holds u1 and
 * checks that seat 3 is empty.
 */
package app.room

import android.view.View
import android.view.ViewGroup
import app.callbacks2.SeatGridItemView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Leaving my seat: a seated user taps their own seat, and their user card's leave-seat button takes them off it. */
@RunWith(RobolectricTestRunner::class)
class LeaveMySeatTest {

    @Test
    fun myOwnCardLeavesMySeat() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        openLiveOnRoomEngine("host9", "r52", "Perch", hostStays = false)

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Perch")
        val seats = SelsaRaStore.create("r52").selsaRaState.seatList
        fun seatView(index: Int): SeatGridItemView? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        // The nine seats and seat 3's view must both be ready before the user sits.
        waitFor { seats.value.size == 9 && seatView(3) != null }
        // Sitting through the store skips the seat tap, so the next tap on seat 3 opens the user's
        // own card.
        SelsaRaStore.create("r52").takeSeat(3, null) // the user sits on seat 3
        // The view's seat must show u1; otherwise the tap below would not open the user's own
        // card.
        waitFor { seatView(3)?.seat?.userInfo?.userID == "u1" } // the grid shows the user on seat 3

        tapOnScreen(seatView(3)!!)
        // Only a popup that is still showing counts, and the leave-seat button must also be
        // visible before it is clicked.
        fun leave(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.btn_leave_seat)
        waitFor { leave()?.visibility == View.VISIBLE }
        leave()!!.performClick()
        // Waits for u1 to be gone from every seat, not just seat 3.
        waitFor { seats.value.none { it.userInfo.userID == "u1" } }

        // An empty seat may have a null or an empty userID, so both pass.
        assertTrue(seats.value[3].userInfo.userID.isNullOrEmpty())
        shadowOf(app).latestPopupWindow?.dismiss()
        leaveRoomScreens(room, main)
    }

    /**
     * Same pre-order walk as in the gift test: a view that is not a ViewGroup yields only itself.
     */
    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        // One "Perch" home card; every other call goes to roomEntryAnswer for r52.
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r52","showId":"5252","name":"Perch","heat":1}]}"""
            else roomEntryAnswer(call, "r52")
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
