package app.room

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.redpacket.LantaRenRedPacketListActivity
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Grabbing a room's red packet: Kai sends a packet of 5 shares in Night Talk; u1, entering from its home card, finds it
 * on the red packet button, which opens it, and 收下红包 grabs it: the card then shows the share got, with nothing left
 * of its loading or its countdown. A second packet sent then, the button lists both packets, and the second one's row
 * opens it to grab.
 */
@RunWith(RobolectricTestRunner::class)
class GrabRedPacketTest {

    @Test
    fun theRoomsRedPacketIsGrabbedFromItsButton() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        callAsUser(server, "u2", "red-packets", """{"roomId":"r1","tierId":"t1","totalCount":5}""")
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Night Talk")
        val entry = room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.btn_red_packet_entry)
        val badge = room.get().findViewById<TextView>(com.callanex.uikit.livekit.R.id.tv_red_packet_badge)
        waitFor { badge.text.toString() == "1" && entry.visibility == View.VISIBLE } // the room's active packet, as the server lists it
        waitFor { layOutScreen(room.get()); "Kai在Night Talk发送了一个红包，大家快来抢红包！" in texts(room.get().window.decorView) } // the chat's line

        tapOnScreen(entry)
        val packets = startedScreen(LantaRenRedPacketListActivity::class.java)
        fun card() = shadowOf(app).latestPopupWindow?.contentView
        fun text(label: String) = card()?.allViews()?.firstOrNull { it is TextView && it.text.toString() == label }
        waitFor { text("收下红包") != null } // the only packet opens at once, ready to grab
        text("收下红包")!!.performClick()
        waitFor { server.db.where("redPacketGrabs", "userId", "u1").isNotEmpty() }
        waitFor { text("${server.db.where("redPacketGrabs", "userId", "u1")[0]["coinMinor"]} 金币") != null }

        val shown = texts(card()!!)
        assertFalse(shown.toString(), shown.any { it == "正在读取红包信息" || it.startsWith("剩余 ") || it == "收下红包" }) // nothing of before the grab
        shadowOf(app).latestPopupWindow?.dismiss()
        packets.pause().stop().destroy()

        // A second packet: the button lists both, one under another, and the second one's row opens it to grab.
        callAsUser(server, "u2", "red-packets", """{"roomId":"r1","tierId":"t1","totalCount":5}""")
        tapOnScreen(entry)
        val list = startedScreen(LantaRenRedPacketListActivity::class.java)
        fun rows() = card()?.findViewById<LinearLayout>(com.brinobex.voice.R.id.list_packets)
        waitFor { rows()?.childCount == 2 }
        tapOnScreen(rows()!!.getChildAt(1))
        waitFor { text("收下红包") != null }
        text("收下红包")!!.performClick()
        waitFor { server.db.where("redPacketGrabs", "userId", "u1").size == 2 }
        shadowOf(app).latestPopupWindow?.dismiss()
        list.pause().stop().destroy()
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
