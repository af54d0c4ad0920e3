package app.room

import android.view.View
import android.view.ViewGroup
import app.callbacks2.SeatGridItemView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.inviteToSeat
import com.brinobex.voice.testing.tapSeatThen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The owner's seat menu: a tap on an empty seat of their own room offers lock (then unlock), invite and take; the owner
 * locks and unlocks a seat, invites a listener to the seat tapped (she lands on it when she accepts) and moves from the host seat they sit on to another, each on the room's live.
 */
@RunWith(RobolectricTestRunner::class)
class OwnerSeatMenuTest {

    @Test
    fun theOwnerLocksUnlocksInvitesAndMoves() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        fun login(userId: String) = TUIRoomEngine.login(app, 1400000001, userId, "sig", object : TUIRoomDefine.ActionCallback {
            override fun onSuccess() {}
            override fun onError(error: TUICommonDefine.Error, message: String) {}
        })
        // The user's own room: its live was opened by the user, and Cara listens in it.
        login("u1")
        LiveListStore.shared().createLive(LiveInfo(liveID = "r53", liveName = "Own", seatMode = TakeSeatMode.FREE, maxSeatCount = 9), null)
        waitFor { true }
        LiveListStore.shared().leaveLive(null)
        login("cara")
        TUIRoomEngine.sharedInstance().enterRoom("r53")
        login("u1")

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Own")
        val seats = SelsaRaStore.create("r53").selsaRaState.seatList
        fun seatView(index: Int): SeatGridItemView? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        waitFor { seats.value.size == 9 && seatView(4) != null && LiveListStore.shared().liveState.currentLive.value.liveOwner.userID == "u1" }

        tapSeatThen(seatView(4)!!, com.callanex.uikit.livekit.R.string.common_lantaren_lock)
        waitFor { seats.value[4].isLocked && seatView(4)!!.seat!!.isLocked }
        tapSeatThen(seatView(4)!!, com.callanex.uikit.livekit.R.string.common_lantaren_unlock)
        waitFor { !seats.value[4].isLocked }

        tapSeatThen(seatView(5)!!, com.callanex.uikit.livekit.R.string.common_lantaren_invite)
        inviteToSeat("cara")
        waitFor { CoGuestStore.create("r53").coGuestState.invitees.value.any { it.userID == "cara" } }
        ShadowDialog.getLatestDialog().dismiss()
        // Cara accepts the invitation on her side: she takes the seat it was for.
        val invitation = (CoGuestStore.create("r53") as io.trtc.tuikit.atomicxcore.impl.live.CoGuestStoreImpl).invitationRequests["cara"]!!
        login("cara")
        TUIRoomEngine.sharedInstance().responseRemoteRequest(invitation.requestId, true, null)
        login("u1")
        waitFor { seats.value[5].userInfo.userID == "cara" }

        waitFor { seatView(0)?.seat?.userInfo?.userID == "u1" } // the owner sits on the host seat on entering
        tapSeatThen(seatView(7)!!, com.callanex.uikit.livekit.R.string.common_lantaren_take_seat)
        waitFor { seats.value[7].userInfo.userID == "u1" }

        assertEquals(listOf(7), seats.value.filter { it.userInfo.userID == "u1" }.map { it.index })
        assertEquals(0, server.calls.count { it == "POST /api/v1/rooms/r53/seat-applies" }) // a move, not an application
        ShadowDialog.getLatestDialog()?.dismiss()
        leaveRoomScreens(room, main)
    }

    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r53","showId":"5353","name":"Own","heat":1}]}"""
                "POST /api/v1/rooms/r53/access/check" -> """{"code":0,"msg":""}"""
                "POST /api/v1/rooms/r53/enter" -> """{"code":0,"msg":"","data":{"roomId":"r53","showId":"5353","type":"voice","roomType":"chat",""" +
                    """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u1","ownerNickname":"Me","name":"Own","owner":true}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
