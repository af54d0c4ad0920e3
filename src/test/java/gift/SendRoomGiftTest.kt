/*
 * Sends a paid gift in room r4 against a TestApiServer. The send call records its Idempotency-Key
 * header and answers with a balance of 900 and 100 received by host9; the seat-gifts call sets a
 * flag only once a send has come in; every other call goes to giftSheetAnswer. The test checks the
 * balance 1,000, picks Rose and seat 0, sends, waits for a seat-gift fetch after the send, then
 * checks the exact request body, a non-blank key, the balance 900 and the success toast.
 */
package gift

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.giftSheetAnswer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openRoomGiftSheet
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Sending a gift in a voice room: entered from its card, the room's gift button opens the sheet, a gift and a seat are picked, and the send is paid on the server. */
@RunWith(RobolectricTestRunner::class)
class SendRoomGiftTest {

    @Test
    fun aGiftPickedForASeatIsSentInTheRoom() {
        val (main, room, sheetScreen) = openRoomGiftSheet()
        val sheet = sheetScreen.get()
        val balance = sheet.findViewById<TextView>(R.id.tv_gift_balance)
        val gifts = sheet.findViewById<LinearLayout>(R.id.ll_gift)
        val seats = sheet.findViewById<LinearLayout>(R.id.ll_gift_seats)
        // The balance shows with a grouping comma.
        assertEquals("1,000", balance.text.toString())

        (viewsWithText(gifts, "Rose").single().parent as View).performClick()
        tapOnScreen(seats.getChildAt(0))
        sheet.findViewById<View>(R.id.btn_gift_send).performClick()
        // Waits for a seat-gift fetch that came after the send, not merely for the send.
        waitFor { seatGiftsAsked }

        // The body names room r4 and host9, the user the test expects on seat 0, with count 1 and
        // fromBackpack false.
        assertEquals("""{"roomId":"r4","targetUserId":"host9","giftId":"g1","count":1,"fromBackpack":false,"skipRunway":true,"playbackProtocolVersion":2}""", server.bodies["POST /api/v1/gifts/send"])
        // Only a non-blank key is required; its value is not fixed.
        assertTrue(idempotencyKey!!.isNotBlank())
        // 900 comes from coinMinor in the send's answer.
        waitFor { balance.text.toString() == "900" }
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.ui_gift_success)))
        sheetScreen.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    companion object {
        /**
         * Set by the server's handler and read by the test.
         */
        @Volatile private var idempotencyKey: String? = null
        @Volatile private var seatGiftsAsked = false

        private val server = TestApiServer { call, request ->
            when (call.substringBefore("?")) {
                "POST /api/v1/gifts/send" -> {
                    // Stored before answering, so seatGiftsAsked can only become true after a
                    // send.
                    idempotencyKey = request.getHeader("Idempotency-Key")
                    """{"code":0,"msg":"","data":{"coinMinor":900,"transactionId":"t1","batchId":"b1","received":[{"userId":"host9","coinMinor":100}]}}"""
                }
                "GET /api/v1/rooms/r4/seat-gifts" -> {
                    // Seat gifts may also be fetched before any send, when the key is still null;
                    // such fetches leave the flag false.
                    if (idempotencyKey != null) seatGiftsAsked = true
                    """{"code":0,"msg":"","data":{"items":[{"userId":"host9","coinMinor":100}]}}"""
                }
                else -> giftSheetAnswer(call)
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
