package gift

import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openRoomGiftSheet
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Sending a gift from the backpack, against the server stand-in: u1 enters r3 (Star Hall, u3 on seat 0) from its card,
 * the room's gift button opens the sheet, its 背包 tab lists the 10 roses u1 owns; one picked for u3's seat is sent from
 * the backpack, which then holds 9.
 */
@RunWith(RobolectricTestRunner::class)
class SendBackpackGiftTest {

    @Test
    fun aBackpackGiftPickedForASeatIsSentFromTheBackpack() {
        val (main, room, sheetScreen) = openRoomGiftSheet("u3", "r3", "Star Hall")
        val sheet = sheetScreen.get()
        val gifts = sheet.findViewById<LinearLayout>(R.id.ll_gift)
        val seats = sheet.findViewById<LinearLayout>(R.id.ll_gift_seats)

        tapOnScreen(sheet.findViewById(R.id.tab_backpack))
        waitFor { viewsWithText(gifts, "x10").isNotEmpty() }
        tapOnScreen(viewsWithText(gifts, "Rose").first().parent as View)
        tapOnScreen(seats.getChildAt(0))
        tapOnScreen(sheet.findViewById(R.id.btn_gift_send))
        // Sent: the backpack tab loads its counts again.
        waitFor { viewsWithText(gifts, "x9").isNotEmpty() }

        val sent = server.db.where("giftTxns", "senderId", "u1").single()
        assertEquals(listOf("u3", "g1", 1L), listOf(sent["receiverId"], sent["giftId"], (sent["count"] as Number).toLong()))
        assertEquals(listOf(9L), server.db.where("backpack", "userId", "u1").map { (it["count"] as Number).toLong() })
        sheetScreen.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
