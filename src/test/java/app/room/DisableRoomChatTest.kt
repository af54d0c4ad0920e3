/*
 * Checks the chat-disable setting end to end. The signed-in main screen enters r2 from its home
 * card, the room menu's 禁用公屏 cell raises a confirm dialog, and confirming sends PUT
 * /api/v1/rooms/r2/settings. The handler answers the home list and that settings call itself, and
 * passes every other call to ownRoomEntryAnswer for r2.
 */
package app.room

import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.brinobex.voice.testing.ownRoomEntryAnswer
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

/** Room settings from the menu: the room's owner opens the more menu, 禁用公屏 asks to confirm, and confirming turns the room's public chat off on the server. */
@RunWith(RobolectricTestRunner::class)
class DisableRoomChatTest {

    @Test
    fun theMoreMenuTurnsTheRoomsChatOff() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Guild Hall")
        // The menu tap is held back until RoomManager reports r2 as the current room.
        waitFor { RoomManager.currentRoomId == "r2" }

        val menu = tapRoomMenuCell(room.get(), "禁用公屏")

        val dialog = ShadowDialog.getLatestDialog()
        // The 确认 button is found by its text among all the views of the dialog's decor view; first
        // throws if no TextView matches.
        dialog.window!!.decorView.allViews().first { it is TextView && it.text == "确认" }.performClick()
        waitFor { "PUT /api/v1/rooms/r2/settings" in server.calls }

        // The sent body is the assertion's message, so a failure prints what the app actually
        // sent.
        assertTrue(server.bodies["PUT /api/v1/rooms/r2/settings"]!!, "\"chatDisabled\":true" in server.bodies["PUT /api/v1/rooms/r2/settings"]!!)
        waitFor { ShadowToast.showedToast("设置成功") } // the menu hears the saved setting
        // The menu popup and the room screens are closed, so the next test starts with no room
        // open.
        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r2","showId":"2002","name":"Guild Hall","heat":1}]}"""
                "PUT /api/v1/rooms/r2/settings" -> """{"code":0,"msg":"","data":{"chatDisabled":true}}"""
                else -> ownRoomEntryAnswer(call, "r2")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
