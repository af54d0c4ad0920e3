package gift

import android.view.View
import android.widget.LinearLayout
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.gift.LantaRenGiftActivity
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.waitFor
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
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
        openLiveOnRoomEngine("u3", "r3", "Star Hall", hostStays = true)
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Hall")
        waitFor { SelsaRaStore.create("r3").selsaRaState.seatList.value.any { it.userInfo.userID == "u3" } && RoomManager.currentRoomId == "r3" }
        tapOnScreen(room.get().findViewById(com.callanex.uikit.livekit.R.id.btn_gift))
        val sheetScreen = startedScreen(LantaRenGiftActivity::class.java)
        val sheet = sheetScreen.get()
        val gifts = sheet.findViewById<LinearLayout>(R.id.ll_gift)
        val seats = sheet.findViewById<LinearLayout>(R.id.ll_gift_seats)
        waitFor { seats.childCount == 1 && viewsWithText(gifts, "Rose").isNotEmpty() }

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
