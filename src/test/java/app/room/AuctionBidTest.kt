package app.room

import android.view.View
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-room auction: in an auction room whose round is bidding, a listener taps the first bid gift and bids it for the round. */
@RunWith(RobolectricTestRunner::class)
class AuctionBidTest {

    @Test
    fun aListenerBidsAGiftInTheAuctionRoom() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Gavel")
        fun gift(): View? = room.get().findViewById<View>(com.brinobex.voice.R.id.ll_bid_gift_1)
        waitFor { gift() != null && room.get().findViewById<View>(com.brinobex.voice.R.id.ll_bid_panel)?.visibility == View.VISIBLE }

        gift()!!.performClick()
        waitFor { "POST /api/v1/rooms/r41/auction/bid" in server.calls }
        val bid = server.bodies["POST /api/v1/rooms/r41/auction/bid"]!!
        assertTrue(bid, "\"giftId\":\"ax\"" in bid && "\"roundId\":\"round1\"" in bid)

        leaveRoomScreens(room, main)
    }

    companion object {
        private const val BIDDING = """{"code":0,"msg":"","data":{"enabled":true,"open":true,"phase":"BIDDING","roundId":"round1",""" +
            """"guest":{"userId":"g1","nickname":"Guest"},"bidGifts":[{"giftId":"ax","name":"西瓜","coinMinor":100}]}}"""
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r41","showId":"4141","name":"Gavel","heat":1}]}"""
                "GET /api/v1/rooms/r41/auction", "POST /api/v1/rooms/r41/auction/bid" -> BIDDING
                else -> roomEntryAnswer(call, "r41", "auction")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
