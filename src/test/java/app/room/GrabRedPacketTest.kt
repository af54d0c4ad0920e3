package app.room

import android.view.View
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.redpacket.LantaRenRedPacketListActivity
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Grabbing a room's red packet: entering the room shows its active packet on the red packet button; the button opens the packet, and 收下红包 grabs it on the server. */
@RunWith(RobolectricTestRunner::class)
class GrabRedPacketTest {

    @Test
    fun theRoomsRedPacketIsGrabbedFromItsButton() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Lucky")
        val entry = room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.btn_red_packet_entry)
        val badge = room.get().findViewById<TextView>(com.callanex.uikit.livekit.R.id.tv_red_packet_badge)
        waitFor { badge.text.toString() == "1" && entry.visibility == View.VISIBLE } // the room's active packet, as the server lists it

        entry.performClick()
        val packets = startedScreen(LantaRenRedPacketListActivity::class.java)
        fun text(label: String) = shadowOf(app).latestPopupWindow?.contentView?.allViews()?.firstOrNull { it is TextView && it.text.toString() == label }
        waitFor { text("收下红包") != null } // the only packet opens at once, ready to grab
        text("收下红包")!!.performClick()
        waitFor { "POST /api/v1/red-packets/p7/grab" in server.calls && text("37 金币") != null }

        assertEquals("""{"roomId":"r29"}""", server.bodies["POST /api/v1/red-packets/p7/grab"])
        shadowOf(app).latestPopupWindow?.dismiss()
        packets.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    companion object {
        private const val PACKET = """"packetId":"p7","roomId":"r29","senderId":"host9","senderNickname":"Nine","remainingCount":2,"totalCount":3,""" +
            """"totalCoinMinor":100,"status":"ACTIVE","serverTime":"2026-01-01T10:00:00","availableAt":"2026-01-01T10:00:00","expireAt":"2026-01-01T10:05:00""""

        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r29","showId":"2929","name":"Lucky","heat":1}]}"""
                "GET /api/v1/rooms/r29/red-packets/active" -> """{"code":0,"msg":"","data":{"total":1,"items":[{$PACKET}]}}"""
                "GET /api/v1/red-packets/p7" -> """{"code":0,"msg":"","data":{$PACKET}}"""
                "POST /api/v1/red-packets/p7/grab" -> """{"code":0,"msg":"","data":{"packetId":"p7","coinMinor":37,"balanceCoinMinor":1037}}"""
                else -> roomEntryAnswer(call, "r29")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
