/*
 * Each test enters its own room, r51 to r53, from the home list and taps one more-menu cell
 * through inMenu. It then checks either the list that opens, or the server call and toast that
 * follow confirming a dialog. A class-wide TestApiServer answers the home list, the kick records
 * and both clear actions, and falls back to ownRoomEntryAnswer for the rest of a room's entry
 * calls.
 */
package app.room

import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.ownRoomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The room owner's more menu: 踢人记录 lists the room's kicks from the server; 清空公屏 and 计数器清零, confirmed, clear the barrage and the seats' gift counters on the server. */
@RunWith(RobolectricTestRunner::class)
class RoomMenuClearAndKickRecordsTest {

    /** Enters own room [roomId] named [name] from its home card, taps the more menu's cell [label], then runs [block]. */
    private fun inMenu(roomId: String, name: String, label: String, block: () -> Unit) {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), name)
        waitFor { RoomManager.currentRoomId == roomId }
        // tapRoomMenuCell returns the menu popup; whatever the tap opens, dialog or popup, is left
        // for block to find.
        val menu = tapRoomMenuCell(room.get(), label)
        block()
        // The latest popup is whatever the cell opened, or the menu itself when the cell opened
        // only a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.dismiss()
        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun kickRecordsListTheRoomsKicks() = inMenu("r51", "Den51", "踢人记录") {
        // The kick list is looked for in both the newest dialog and the newest popup;
        // listOfNotNull drops whichever one is absent.
        fun shown(text: String) = listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView, shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView)
            .any { viewWithText(it, text) != null }
        waitFor { shown("Kim") }
        // This line joins the record's operatorName and createdAt, so both fields must reach the
        // row.
        waitFor { shown("操作人：Nine  2026-12-17 10:00") }
    }

    @Test
    fun clearBarrageClearsTheRoomsPublicScreen() = inMenu("r52", "Den52", "清空公屏") {
        // The cell opens a confirm dialog, and tapping 清空 confirms it.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "清空")
        // Both the request and the toast must have happened before the wait ends.
        waitFor { "POST /api/v1/rooms/r52/settings/clear-barrage" in server.calls && ShadowToast.showedToast("公屏已清空") }
    }

    @Test
    fun clearSeatGiftsResetsTheCounters() = inMenu("r53", "Den53", "计数器清零") {
        // The confirm button's label is read from the app's string resource rather than written
        // out.
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, RuntimeEnvironment.getApplication().getString(R.string.ui_seat_gift_clear_ok))
        waitFor { "POST /api/v1/rooms/r53/seat-gifts/clear" in server.calls && ShadowToast.showedToast("计数器已清零") }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            val roomId = Regex("/rooms/(r5\\d)/").find(call)?.groupValues?.get(1)
            // roomId is found only for r5x rooms, and the query is dropped before the call is
            // matched against the fixed answers.
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[""" +
                    (51..53).joinToString(",") { """{"roomId":"r$it","showId":"$it$it","name":"Den$it","heat":1}""" } + "]}"
                "GET /api/v1/rooms/r51/kick-records" -> """{"code":0,"msg":"","data":[{"userId":"k1","nickname":"Kim","operatorName":"Nine","createdAt":"2026-12-17 10:00"}]}"""
                "POST /api/v1/rooms/r52/settings/clear-barrage" -> """{"code":0,"msg":"","data":{}}"""
                "POST /api/v1/rooms/r53/seat-gifts/clear" -> """{"code":0,"msg":"","data":{"clearedAt":"2026-12-17T10:00:00","holdHours":24}}"""
                else -> roomId?.let { ownRoomEntryAnswer(call, it) }
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
