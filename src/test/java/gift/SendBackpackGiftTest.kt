package gift

import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.giftSheetAnswer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openRoomGiftSheet
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sending a gift from the backpack in a voice room: entered from its card, the room's gift button opens the sheet; its backpack tab lists the gifts owned, with their counts, and one picked for a seat is sent from the backpack. */
@RunWith(RobolectricTestRunner::class)
class SendBackpackGiftTest {

    @Test
    fun aBackpackGiftPickedForASeatIsSentFromTheBackpack() {
        val (main, room, sheetScreen) = openRoomGiftSheet()
        val sheet = sheetScreen.get()
        val gifts = sheet.findViewById<LinearLayout>(R.id.ll_gift)
        val seats = sheet.findViewById<LinearLayout>(R.id.ll_gift_seats)

        sheet.findViewById<View>(R.id.tab_backpack).performClick()
        waitFor { viewsWithText(gifts, "Star").isNotEmpty() }
        assertTrue(viewsWithText(gifts, "x3").isNotEmpty())
        (viewsWithText(gifts, "Star").single().parent as View).performClick()
        seats.getChildAt(0).performClick()
        sheet.findViewById<View>(R.id.btn_gift_send).performClick()
        // Sent: the backpack tab loads its counts again.
        waitFor { "POST /api/v1/gifts/send" in server.calls && backpackAsked > 1 }

        assertEquals("""{"roomId":"r4","targetUserId":"host9","giftId":"s1","count":1,"fromBackpack":true,"skipRunway":true,"playbackProtocolVersion":2}""", server.bodies["POST /api/v1/gifts/send"])
        sheetScreen.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    companion object {
        @Volatile private var backpackAsked = 0

        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/backpack" -> {
                    backpackAsked++
                    """{"code":0,"msg":"","data":[{"giftId":"s1","name":"Star","giftType":"ANIMATED","count":3,"priceCoinMinor":2000},""" +
                        """{"giftId":"f1","name":"Gold Ring","giftType":"AVATAR_FRAME","count":1}]}"""
                }
                "POST /api/v1/gifts/send" -> """{"code":0,"msg":"","data":{"coinMinor":1000,"transactionId":"t1","batchId":"b1","received":[{"userId":"host9","coinMinor":2000}]}}"""
                "GET /api/v1/rooms/r4/seat-gifts" -> """{"code":0,"msg":"","data":{"items":[]}}"""
                else -> giftSheetAnswer(call)
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
