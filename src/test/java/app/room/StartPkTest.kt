package app.room

import android.widget.TextView
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starting a PK: the owner of a guild room opens the room's more menu, 团战PK opens the PK sheet, and 开启团战 starts an inner PK on the server. */
@RunWith(RobolectricTestRunner::class)
class StartPkTest {

    @Test
    fun theMoreMenusPkStartsATeamBattle() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Guild Hall")
        waitFor { RoomManager.currentRoomId == "r2" && "GET /api/v1/pk/config" in server.calls }

        val menu = tapRoomMenuCell(room.get(), "团战PK")

        val pk = startedScreen(LantaRenPkActivity::class.java)
        val start = pk.get().window.decorView.allViews().first { it is TextView && it.text == "开启团战" }
        start.performClick()
        waitFor { "POST /api/v1/rooms/r2/pk" in server.calls }

        val body = server.bodies["POST /api/v1/rooms/r2/pk"]!!
        assertTrue(body, "\"mode\":\"inner\"" in body && "\"durationId\":\"d5\"" in body)
        pk.pause().stop().destroy()
        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r2","showId":"2002","name":"Guild Hall","heat":1}]}"""
                "POST /api/v1/rooms/r2/access/check" -> """{"code":0,"msg":""}"""
                "POST /api/v1/rooms/r2/enter" -> """{"code":0,"msg":"","data":{"roomId":"r2","showId":"2002","type":"voice","roomType":"recommend",""" +
                    """"roomScope":"guild","sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u1","name":"Guild Hall","owner":true}}"""
                "GET /api/v1/pk/config" -> """{"code":0,"msg":"","data":{"enabled":true,"durations":[{"id":"d5","sec":300,"label":"5分钟"}]}}"""
                "POST /api/v1/rooms/r2/pk" -> """{"code":0,"msg":"","data":{"status":"running"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
