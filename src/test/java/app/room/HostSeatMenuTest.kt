package app.room

import android.view.View
import app.callbacks2.SeatGridItemView
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEngineLogin
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.inviteToSeat
import com.brinobex.voice.testing.tapSeatThen
import com.brinobex.voice.testing.waitFor
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The room host's seat menu, against the server stand-in: u1, the seed's HOST of Star Party (Zoe's), enters it from its
 * home card while Kai listens there; an empty seat's tap offers lock and invite: 锁麦 locks the seat, 邀请上麦 invites Kai to
 * another.
 */
@RunWith(RobolectricTestRunner::class)
class HostSeatMenuTest {

    @Test
    fun theHostLocksAndInvitesOnAnEmptySeat() {
        // Kai (u2) entered the room on his phone before u1: the server opened its live then, and he listens in it.
        callAsUser(server, "u2", "rooms/r4/enter", "{}")
        roomEngineLogin("u2")
        TUIRoomEngine.sharedInstance().enterRoom("r4")
        roomEngineLogin("u1")

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Party")
        val seats = SelsaRaStore.create("r4").selsaRaState.seatList
        fun seatView(index: Int): View? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        waitFor { RoomManager.currentRoomId == "r4" && seats.value.size == 9 && seatView(4) != null }

        tapSeatThen(seatView(4)!!, com.callanex.uikit.livekit.R.string.common_lantaren_lock)
        waitFor { seats.value[4].isLocked }

        tapSeatThen(seatView(5)!!, com.callanex.uikit.livekit.R.string.common_lantaren_invite)
        inviteToSeat("Kai")
        waitFor { CoGuestStore.create("r4").coGuestState.invitees.value.any { it.userID == "u2" } }

        ShadowDialog.getLatestDialog().dismiss()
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
