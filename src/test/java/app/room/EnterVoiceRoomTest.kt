package app.room

import android.os.Looper
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Entering a voice room: the server lets the user in, IM logs in, the room's state is set, its screen opens and joins the room's live. */
@RunWith(RobolectricTestRunner::class)
class EnterVoiceRoomTest {

    @Test
    fun enteringARoomMakesItTheCurrentRoomAndOpensItsScreen() {
        val paths = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += "${request.method} ${request.path}"
                return when (request.path) {
                    "/api/v1/rooms/r7/access/check" -> MockResponse().setBody("""{"code":0,"msg":""}""")
                    "/api/v1/rooms/r7/enter" -> MockResponse().setBody(
                        """{"code":0,"msg":"","data":{"roomId":"r7","showId":"7007","type":"voice","roomType":"chat",""" +
                            """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"host9","ownerNickname":"Nine",""" +
                            """"name":"Late Night","notice":"Be kind","keepOpenOnOwnerLeave":false}}"""
                    )
                    else -> MockResponse().setResponseCode(404).setBody("""{"code":404,"msg":"none"}""")
                }
            }
        }
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // The room's live is the server's (the engine stand-in has not seen it opened); the app logs
        // the live kit and, through it, the room engine in itself.

        // A room card's tap (RoomManager.enter / openRoom) starts the join on the room manager's scope.
        RoomManager.openRoom(app, " r7 ", null)
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // A room the user was in before is left first; then this room is checked and entered.
        assertEquals(listOf("POST /api/v1/rooms/r7/access/check", "POST /api/v1/rooms/r7/enter"), paths.filter { "/rooms/r7/" in it }.take(2))
        assertEquals("u1", TUILogin.getUserId())
        assertEquals("r7", RoomManager.currentRoomId)
        assertEquals("Late Night", RoomManager.roomName)
        assertEquals("7007", RoomManager.showId)
        assertEquals("host9", RoomManager.ownerUserId)
        assertEquals("Be kind", RoomManager.getNoticeText())
        assertFalse(RoomManager.isOwner)
        assertFalse(RoomManager.keepOpenOnOwnerLeave)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LantaRenActivity::class.java.name, started.component?.className)
        assertEquals("r7", started.getStringExtra("intent_key_room_id"))

        // The screen joins the room's live on the room engine, as the user LoginStore logged in
        // after IM, and lays the room out with it.
        val screen = Robolectric.buildActivity(LantaRenActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("u1", TUIRoomEngine.getSelfInfo().userId)
        assertFalse(screen.isFinishing)
        assertEquals("r7", SelsaRaController.getLiveId())
        assertEquals("r7", LiveListStore.shared().liveState.currentLive.value.liveID)
        assertEquals(1, screen.rootView!!.seatGridContainer.childCount)
    }

    companion object {
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("voice.api.base_url")
            server.shutdown()
        }
    }
}
