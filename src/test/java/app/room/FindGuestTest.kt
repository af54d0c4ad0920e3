/*
 * Checks that a tap on the empty guest seat of a companion room shows the server's guest queue.
 * The room engine gets a ten-seat live for r44 before sign-in. The handler holds its
 * companion-state answer on the roomShown latch until the test counts it down after seat 9
 * appears, so the hall state arrives after the room view has cleared any old one. Once the hall is
 * open, the recorded calls are cleared, seat 9 is tapped, and the dialog's list must hold the
 * single entry 1. Anna.
 */
package app.room

import android.view.View
import android.view.ViewGroup
import app.callbacks2.SeatGridItemView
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
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Finding a guest in a companion room: with the hall open, a tap on the empty guest seat (9) shows the guest queue (排麦队列) of the server. */
@RunWith(RobolectricTestRunner::class)
class FindGuestTest {

    @Test
    fun theEmptyGuestSeatShowsTheGuestQueue() {
        // The room's host opened its companion live (10 seats, 0 to 9).
        openLiveOnRoomEngine("host9", "r44", "Hall", hostStays = false, seats = 10)

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Hall")
        // The wait below needs all ten seats in this store's list and seat 9's view on screen
        // before it goes on.
        val seats = SelsaRaStore.create("r44").selsaRaState.seatList
        fun seatView(index: Int): View? = room.get().window.decorView.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        waitFor { seats.value.size == 10 && seatView(9) != null }
        // The hall's state comes once the room shows (the room view clears a hall state of this room as it enters).
        roomShown.countDown()
        // isCompanionStage turning true shows that the held companion answer has been applied.
        waitFor { app.callbacks2.CompanionState.isCompanionStage() }

        // Clearing the calls makes the queue check below count only calls made after the tap.
        server.calls.clear()
        tapOnScreen(seatView(9)!!)
        waitFor { "GET /api/v1/rooms/r44/companion/queue" in server.calls && ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val queue = ShadowAlertDialog.getLatestAlertDialog()!!
        // The adapter's items are joined with commas, so an extra entry or a different text fails;
        // the single queue item, position 1 and nickname Anna, must read 1. Anna.
        assertEquals("1. Anna", (0 until queue.listView.adapter.count).joinToString { queue.listView.adapter.getItem(it).toString() })

        queue.dismiss()
        leaveRoomScreens(room, main)
    }

    /**
     * Walks the view itself, then each child's subtree in order, so seat views anywhere in the
     * decor tree are found.
     */
    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        // The latch has a count of one; the handler's await blocks that server request for up to
        // 60 seconds until the test calls countDown.
        private val roomShown = CountDownLatch(1)
        // Paths are matched without their query strings; every other call goes to roomEntryAnswer
        // for r44 as a companion room.
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r44","showId":"4444","name":"Hall","heat":1}]}"""
                "GET /api/v1/rooms/r44/companion" -> roomShown.await(60, TimeUnit.SECONDS).let { """{"code":0,"msg":"","data":{"open":true,"card":"BARRAGE"}}""" }
                "GET /api/v1/rooms/r44/companion/queue" -> """{"code":0,"msg":"","data":{"items":[{"userId":"g7","nickname":"Anna","position":1}],"queued":false,"canInvite":true}}"""
                else -> roomEntryAnswer(call, "r44", "companion")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
