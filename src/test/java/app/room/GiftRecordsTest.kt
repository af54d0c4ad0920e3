/*
 * Pushes a gift event for room r3 through the IM message manager and checks that the room's gift
 * records dialog lists it. The test signs in, enters the room from its home card and waits until
 * both the room and the IM login are set. It then sends a custom message carrying the event JSON
 * and waits for the barrage stream to hold the gift. Only then does it click the records button
 * and compare every TextView text of the newest dialog, in view-tree order, with the expected
 * rows. One TestApiServer serves the whole class: it is started before the tests and stopped after
 * them.
 */
package app.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The gift records of a visit: a gift given in the room reaches it as the server's IM event, and the records button lists it. */
@RunWith(RobolectricTestRunner::class)
class GiftRecordsTest {

    @Test
    fun aGiftGivenInTheRoomIsInItsRecords() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Gifts Hall")
        // The event below targets u1 in group r3, so both the current room and the IM user must be
        // in place before it is sent.
        waitFor { RoomManager.currentRoomId == "r3" && V2TIMManager.getInstance().loginUser == "u1" }

        // The server tells the room's IM group of a gift host9 gave u1 (as its room events go).
        val event = """{"biz":"yd.gift.v1","eventId":"gt-records-1","batchId":"b1","roomId":"r3","giftId":"g1","senderId":"host9",""" +
            """"senderNick":"Nine","targetId":"u1","targetNick":"Me","giftName":"Rose","count":3}"""
        val messages = V2TIMManager.getMessageManager()
        messages.sendOnlineAs("sys", "r3", listOf("u1"), messages.createCustomMessage(event.toByteArray()))
        // Waiting here means the event has been taken in before the records button is tapped. The
        // gift_name checked must equal the event's giftName.
        waitFor { room.get().rootView!!.barrageStreamView.l.any { it.extensionInfo["gift_name"] == "Rose" } } // the room shows the gift

        room.get().findViewById<View>(R.id.room_gift_records).performClick()
        // allViews walks the tree parent first, then children in order, so the list follows the
        // dialog's layout order.
        val rows = ShadowDialog.getLatestDialog().window!!.decorView.allViews().filterIsInstance<TextView>().map { it.text.toString() }

        // The row text is built from targetNick, giftName and count. For "Me", "Rose" and 3 it is
        // "赠送给 Me  Rose ×3", with two spaces before the gift name. senderNick "Nine" gets its own
        // row.
        assertEquals(listOf("送礼记录", "本次进房收到的送礼消息", "Nine", "赠送给 Me  Rose ×3", "关闭"), rows)
        ShadowDialog.getLatestDialog().dismiss()
        // Dismissing the dialog first leaves only the room and main screens to tear down.
        leaveRoomScreens(room, main)
    }

    /**
     * Pre-order walk: a view that is not a ViewGroup yields only itself.
     */
    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        // The home list is matched with startsWith, so a query string still gets the one "Gifts
        // Hall" card. Every other call goes to roomEntryAnswer for r3.
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) {
                """{"code":0,"msg":"","data":[{"roomId":"r3","showId":"3003","name":"Gifts Hall","heat":5}]}"""
            } else roomEntryAnswer(call, "r3")
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
