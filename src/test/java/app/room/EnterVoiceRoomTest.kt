package app.room

import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Entering a voice room: a tap on its card on the home list; the server lets the user in, IM logs in, the room's state is set, its screen opens and joins the room's live. */
@RunWith(RobolectricTestRunner::class)
class EnterVoiceRoomTest {

    @Test
    fun aRoomCardTappedMakesItTheCurrentRoomAndOpensItsScreen() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Late Night")
        val screen = room.get()

        // The room was checked and entered; its state is the server's.
        assertEquals(listOf("POST /api/v1/rooms/r7/access/check", "POST /api/v1/rooms/r7/enter"), server.calls.filter { "/rooms/r7/" in it }.take(2))
        assertEquals("u1", TUILogin.getUserId())
        assertEquals("r7", RoomManager.currentRoomId)
        assertEquals("Late Night", RoomManager.roomName)
        assertEquals("7007", RoomManager.showId)
        assertEquals("host9", RoomManager.ownerUserId)
        assertFalse(RoomManager.isOwner)
        assertEquals("r7", screen.intent.getStringExtra("intent_key_room_id"))

        // The screen joins the room's live on the room engine, as the user LoginStore logged in
        // after IM, and lays the room out with it.
        waitFor { SelsaRaController.getLiveId() == "r7" }
        assertEquals("u1", TUIRoomEngine.getSelfInfo().userId)
        assertFalse(screen.isFinishing)
        assertEquals("r7", LiveListStore.shared().liveState.currentLive.value.liveID)
        assertEquals(1, screen.rootView!!.seatGridContainer.childCount)
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) {
                """{"code":0,"msg":"","data":[{"roomId":"r7","showId":"7007","name":"Late Night","heat":12}]}"""
            } else roomEntryAnswer(call, "r7")
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
