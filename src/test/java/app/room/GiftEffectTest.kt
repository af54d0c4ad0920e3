package app.room

import android.view.View
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.tencent.imsdk.v2.V2TIMManager
import gift.playback.SizedFrameLayout
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A gift given in the room reaches it as the server's IM event, and the room plays its effect: the gift's icon flies over the room on the effect layer (GiftPlaybackManager's track flight). */
@RunWith(RobolectricTestRunner::class)
class GiftEffectTest {

    @Test
    fun aReceivedGiftPlaysItsEffect() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Sparkle")
        waitFor { RoomManager.currentRoomId == "r61" && V2TIMManager.getInstance().loginUser == "u1" }
        try {
            layOutScreen(room.get())
            // The room's window shows, as on a device (Robolectric's windows report GONE): effects play only in a shown window.
            val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(room.get().window.decorView)
            attachInfo.javaClass.getDeclaredField("mWindowVisibility").apply { isAccessible = true }.setInt(attachInfo, View.VISIBLE)

            // The server tells the room's IM group of a gift host9 gave u1, with a flight on the room's track.
            val event = """{"biz":"yd.gift.v1","eventId":"gt-effect-1","batchId":"b1","roomId":"r61","giftId":"g1","senderId":"host9",""" +
                """"senderNick":"Nine","targetId":"u1","targetNick":"Me","giftName":"Rose","count":1,"iconUrl":"android.resource://com.brinobex.voice/drawable/account_empty",""" +
                """"playbackPolicy":{"trackEnabled":true}}"""
            val messages = V2TIMManager.getMessageManager()
            messages.sendOnlineAs("sys", "r61", listOf("u1"), messages.createCustomMessage(event.toByteArray()))

            waitFor { room.get().rootView!!.barrageStreamView.l.any { it.extensionInfo["gift_name"] == "Rose" } } // the room shows the gift

            val app = RuntimeEnvironment.getApplication()
            waitFor { shadowOf(app).latestPopupWindow?.let { it.isShowing && it.contentView.allViews().any { v -> v is SizedFrameLayout } } == true } // its flight plays over the room
        } finally {
            leaveRoomScreens(room, main)
        }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r61","showId":"6161","name":"Sparkle","heat":5}]}"""
            else roomEntryAnswer(call, "r61")
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
