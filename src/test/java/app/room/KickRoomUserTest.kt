/*
 * Checks the kick action from a user's card in the owner's room r3. openUserCardFromOnlineList
 * enters "Home" and opens m2's card from the online list. The card's manage button picks "踢出房间",
 * and the test confirms it in the newest dialog. The test waits for the moderation call and
 * compares its exact request body. The flags answer (canManage true) lets the manage button list
 * the action. Other calls go to ownRoomEntryAnswer.
 */
package app.room

import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.tapUserCardManageAction
import com.brinobex.voice.testing.ownRoomEntryAnswer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Kicking a user out of the room: the owner opens the user's card from the online list; its manage button lists the actions the server allows, and 踢出房间, confirmed, is sent. */
@RunWith(RobolectricTestRunner::class)
class KickRoomUserTest {

    @Test
    fun theOwnerKicksAUserFromTheirCard() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // Returns the main and room screens, which are torn down at the end.
        val (main, room) = openUserCardFromOnlineList("r3", "Home", hostId = "m2", rowName = "m2")

        // Returns the card so it can be dismissed after the popup.
        val card = tapUserCardManageAction("踢出房间")
        // first throws if the dialog has no "确认" text.
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView.allViews().first { it is TextView && it.text.toString() == "确认" }
        confirm.performClick()
        waitFor { "POST /api/v1/rooms/r3/moderation" in server.calls }

        // bodies is keyed by the call string. The compare is exact text, so key order and spacing
        // in the JSON matter.
        assertEquals("""{"userId":"m2","action":"kick_room"}""", server.bodies["POST /api/v1/rooms/r3/moderation"])
        // The newest popup is dismissed, then the card, then the room and main screens.
        shadowOf(app).latestPopupWindow?.dismiss()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        /**
         * The home list is matched by prefix; the other calls must match exactly, query included.
         */
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r3","showId":"3003","name":"Home","heat":1}]}"""
            else when (call) {
                "GET /api/v1/rooms/r3/targets/m2/flags" -> """{"code":0,"msg":"","data":{"userId":"m2","canManage":true}}"""
                "POST /api/v1/rooms/r3/moderation" -> """{"code":0,"msg":"","data":{"action":"kick_room","userId":"m2","kickNeeded":true}}"""
                else -> ownRoomEntryAnswer(call, "r3")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
