package app.room

import android.view.View
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Heartbeat mode in a guild room: its owner opens the room menu's 切换模式, keeps 心动模式 and confirms; the room's heartbeat is started on the server. */
@RunWith(RobolectricTestRunner::class)
class HeartbeatModeTest {

    @Test
    fun theOwnerSwitchesTheGuildRoomToHeartbeatMode() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Hearts")
        waitFor { RoomManager.currentRoomId == "r15" && "GET /api/v1/rooms/r15/heartbeat" in server.calls }

        val menu = tapRoomMenuCell(room.get(), "切换模式")
        fun confirm(): View? = shadowOf(app).latestPopupWindow?.contentView?.findViewWithTag<View>("mode_confirm")
        waitFor { confirm() != null }
        confirm()!!.performClick()
        waitFor { "POST /api/v1/rooms/r15/heartbeat/start" in server.calls }

        val sheet = shadowOf(app).latestPopupWindow!!
        waitFor { !sheet.isShowing } // switched: the mode sheet closes
        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r15","showId":"1515","name":"Hearts","heat":1}]}"""
                "POST /api/v1/rooms/r15/access/check" -> """{"code":0,"msg":""}"""
                "POST /api/v1/rooms/r15/enter" -> """{"code":0,"msg":"","data":{"roomId":"r15","showId":"1515","type":"voice","roomType":"recommend",""" +
                    """"roomScope":"guild","sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u1","name":"Hearts","owner":true}}"""
                "GET /api/v1/rooms/r15/heartbeat" -> """{"code":0,"msg":"","data":{"enabled":true,"open":false}}"""
                "POST /api/v1/rooms/r15/heartbeat/start" -> """{"code":0,"msg":"","data":{"enabled":true,"open":true,"roundId":"h1"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
