/*
 * Runs the signed-in user as a listener in r47 against a TestApiServer that answers the home room
 * list, an auction state fixed at BIDDING with guest g1, and every other call through
 * roomEntryAnswer. host9 opens the live on the room engine with five seats before the user enters
 * from the home card. The test taps seat 3, then seat 1, and counts every shown dialog that holds
 * the take-seat string: exactly one must exist, so the tap on seat 3 added none.
 */
package app.room

import android.view.View
import android.widget.TextView
import app.callbacks2.SeatGridItemView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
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

/** The auction room's seats: while a round is bidding, a listener's tap on an empty bidding seat (2 to 4) offers nothing, and one on the guest seat (1) offers to take it. */
@RunWith(RobolectricTestRunner::class)
class AuctionSeatsTest {

    @Test
    fun aBiddingSeatOffersNothingAndTheGuestSeatOffersATake() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // Five seats give indices 0 to 4, so seats 1 and 3 both exist.
        openLiveOnRoomEngine("host9", "r47", "Gavel Two", hostStays = false, seats = 5)

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Gavel Two")
        val seats = SelsaRaStore.create("r47").selsaRaState.seatList
        fun seatView(index: Int): View? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        // All three must hold before any tap: five seats in the engine's state, seat 3's view
        // built, and the bid panel visible, so both taps land while the round is bidding.
        waitFor { seats.value.size == 5 && seatView(3) != null && room.get().findViewById<View>(com.brinobex.voice.R.id.ll_bid_panel)?.visibility == View.VISIBLE }
        val takeSeat = app.getString(com.callanex.uikit.livekit.R.string.common_lantaren_take_seat)
        // Counts across all shown dialogs rather than only the latest, so a menu opened by the
        // seat 3 tap would also be counted.
        fun takeSeatMenus() = ShadowDialog.getShownDialogs().count { d -> d.window?.decorView?.allViews()?.any { it is TextView && it.text == takeSeat } == true }

        // Seat 3 is tapped first; if it had offered a take, the count after seat 1 would be 2, not
        // 1.
        tapOnScreen(seatView(3)!!)
        tapOnScreen(seatView(1)!!)
        waitFor { takeSeatMenus() > 0 }

        assertEquals(1, takeSeatMenus())
        ShadowDialog.getLatestDialog()?.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        /**
         * Joined from two raw strings; its one bid gift costs 100 in coinMinor.
         */
        private const val BIDDING = """{"code":0,"msg":"","data":{"enabled":true,"open":true,"phase":"BIDDING","roundId":"round1",""" +
            """"guest":{"userId":"g1","nickname":"Guest"},"bidGifts":[{"giftId":"ax","name":"西瓜","coinMinor":100}]}}"""
        /**
         * Matches on the call with its query string cut off, so a path with parameters still hits
         * its case.
         */
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r47","showId":"4747","name":"Gavel Two","heat":1}]}"""
                "GET /api/v1/rooms/r47/auction" -> BIDDING
                else -> roomEntryAnswer(call, "r47", "auction")
            }
        }

        /**
         * The server is built when the companion object is initialized and only starts listening
         * here, once for the class.
         */
        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
