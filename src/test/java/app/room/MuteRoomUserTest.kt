/*
 * The owner of r19 opens m7's user card through openUserCardFromOnlineList and picks 禁言 from the
 * card's manage action. The test then waits for a dialog listing the server's mute lengths, taps
 * 1小时 and compares the moderation POST body with the expected JSON. The server says m7 can be
 * managed, offers two mute options and echoes the moderation call. Every other call gets
 * ownRoomEntryAnswer, so the signed-in user enters r19 as its owner.
 */
package app.room

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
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

/** Muting a user in the room: the owner opens the user's card from the online list; its manage button's 禁言 offers the server's mute lengths, and the one picked is sent. */
@RunWith(RobolectricTestRunner::class)
class MuteRoomUserTest {

    @Test
    fun theOwnerMutesAUserForAPickedLength() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (main, room) = openUserCardFromOnlineList("r19", "Quiet", hostId = "m7", rowName = "m7")

        val card = tapUserCardManageAction("禁言")
        // The dialog is filled from the mute-options answer. The label 1小时 is paired there with
        // code h1 (60 minutes), so the body below must carry durationCode h1.
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { viewWithText(it, "1小时") } != null }
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "1小时")
        // The body is read only after the call has been recorded.
        waitFor { "POST /api/v1/rooms/r19/moderation" in server.calls }

        // The comparison is on the exact string, so field order and any extra field both matter.
        assertEquals("""{"userId":"m7","action":"mute_chat","durationCode":"h1"}""", server.bodies["POST /api/v1/rooms/r19/moderation"])
        shadowOf(app).latestPopupWindow?.dismiss()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        /**
         * The home list is matched with startsWith, so a query string still matches it. The other
         * calls are compared whole, so one sent with a query would fall through to
         * ownRoomEntryAnswer.
         */
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r19","showId":"1919","name":"Quiet","heat":1}]}"""
            else when (call) {
                "GET /api/v1/rooms/r19/targets/m7/flags" -> """{"code":0,"msg":"","data":{"userId":"m7","canManage":true}}"""
                "GET /api/v1/rooms/r19/mute-options" -> """{"code":0,"msg":"","data":[{"code":"m10","label":"10分钟","minutes":10},{"code":"h1","label":"1小时","minutes":60}]}"""
                "POST /api/v1/rooms/r19/moderation" -> """{"code":0,"msg":"","data":{"action":"mute_chat","userId":"m7"}}"""
                else -> ownRoomEntryAnswer(call, "r19")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
