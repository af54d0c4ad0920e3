package app.room

import android.os.Looper
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUICore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Taking a seat: a tap on an empty seat is applied for on the server, then the live puts the user on it. */
@RunWith(RobolectricTestRunner::class)
class TakeSeatTest {

    private fun idle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    private fun loginEngine(app: VoiceApplication, userId: String) =
        TUIRoomEngine.login(app, 1400000001, userId, "sig", object : TUIRoomDefine.ActionCallback {
            override fun onSuccess() {}
            override fun onError(error: TUICommonDefine.Error, message: String) {}
        })

    @Test
    fun anEmptySeatTappedIsAppliedForAndTaken() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // The room's host opens a free-seat live and steps out; the user is in the room.
        loginEngine(app, "host9")
        LiveListStore.shared().createLive(LiveInfo(liveID = "r9", liveName = "Seats", seatMode = TakeSeatMode.FREE, maxSeatCount = 9), null)
        idle { true }
        LiveListStore.shared().leaveLive(null)
        loginEngine(app, "u2")
        val seats = SelsaRaStore.create("r9").selsaRaState.seatList
        LiveListStore.shared().joinLive("r9", null)
        idle { seats.value.size == 9 }
        RoomManager.currentRoomId = "r9"
        val applies = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path != "/api/v1/rooms/r9/seat-applies") return MockResponse().setResponseCode(404).setBody("""{"code":404,"msg":"none"}""")
                applies += "${request.method} ${request.body.readUtf8()}"
                return MockResponse().setBody("""{"code":0,"msg":"","data":{"applyId":"a1","userId":"u2","seatNo":2,"status":"approved"}}""")
            }
        }

        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_APPLY_SEAT", hashMapOf<String, Any>("seatNo" to 2))
        idle { seats.value.any { it.userInfo.userID == "u2" } }

        assertEquals(listOf("""POST {"seatNo":2,"emptyUnlockedSeatNos":[1,2,3,4,5,6,7,8]}"""), applies)
        assertEquals(listOf(2), seats.value.filter { it.userInfo.userID == "u2" }.map { it.index })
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
