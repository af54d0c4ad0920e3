package app.room

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEngineLogin
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.takeSeatOnLive
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/**
 * The guest's side of 派单, against the server stand-in: u1 enters the Companion Hall (r6; its owner u2 hosts on seat 0,
 * Leo on seat 1) from its home card and sits on the guest seat (9), as the queue's invite seats her. The host's steps
 * (the seat report, the audition, the bill of 50 coins) come from the host's phone, and u1's pick from her own; the
 * bill shows on u1's card, and she pays it from the card's 操作面板 → 支付.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionGuestPayTest {

    @Test
    fun theGuestOnSeat9PaysTheBillFromTheCard() {
        openLiveOnRoomEngine("u2", "r6", "Companion Hall", hostStays = true, seats = 10)
        takeSeatOnLive("u4", "r6", 1)
        roomEngineLogin("u1")

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Companion Hall")
        fun card(): View = room.get().findViewById(R.id.panel_companion)
        fun waitOn(condition: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }
        val seats = SelsaRaStore.create("r6").selsaRaState.seatList
        waitOn { seats.value.size == 10 }
        SelsaRaStore.create("r6").takeSeat(9, null)
        waitOn { seats.value.any { it.index == 9 && it.userInfo.userID == "u1" } }

        // The host's phone reports the seats (u1 on 9 is the guest), auditions Leo and bills u1's pick at 50 coins.
        callAsUser(server, "u2", "rooms/r6/companion/seats",
            """{"seats":[{"seatNo":0,"userId":"u2"},{"seatNo":1,"userId":"u4"},{"seatNo":9,"userId":"u1"}]}""")
        callAsUser(server, "u2", "rooms/r6/companion/audition/start", "{}")
        callAsUser(server, "u2", "rooms/r6/companion/audition/finish", "{}")
        callAsUser(server, "u1", "rooms/r6/companion/select", """{"userId":"u4"}""")
        callAsUser(server, "u2", "rooms/r6/companion/bill", """{"unitPrice":50}""")

        // u1's card shows the bill, and its 操作面板 offers her 支付.
        waitOn { card().visibility == View.VISIBLE && app.callbacks2.CompanionState.mode == "PAY" && app.callbacks2.CompanionState.lockReason == "pending" }
        assertEquals("50 金币", card().findViewById<TextView>(R.id.tv_ch_amount).text.toString())
        val keys = card().findViewById<ViewGroup>(R.id.box_ch_keys)
        waitOn { keys.visibility == View.VISIBLE && keys.childCount > 0 }
        tapOnScreen(keys.getChildAt(0))
        val rows = ShadowDialog.getLatestDialog().window!!.decorView.allViews().filterIsInstance<TextView>()
        checkNotNull(rows.firstOrNull { it.text.toString() == "支付" }) { "no 支付 in ${rows.map { it.text }}" }.performClick()

        waitOn { app.callbacks2.CompanionState.lockReason == "paid" }
        assertEquals(100000L - 50, (server.db.find("wallets", "userId", "u1")!!["coinMinor"] as Number).toLong())
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
