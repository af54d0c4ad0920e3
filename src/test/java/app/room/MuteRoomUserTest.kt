package app.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.tapUserCardManageAction
import com.brinobex.voice.testing.roomEntryAnswer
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
        fun length() = ShadowDialog.getLatestDialog()?.window?.decorView?.allViews()?.firstOrNull { it is TextView && it.text.toString() == "1小时" }
        waitFor { length() != null }
        length()!!.tapped()
        waitFor { "POST /api/v1/rooms/r19/moderation" in server.calls }

        assertEquals("""{"userId":"m7","action":"mute_chat","durationCode":"h1"}""", server.bodies["POST /api/v1/rooms/r19/moderation"])
        shadowOf(app).latestPopupWindow?.dismiss()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    private fun View.tapped(): Unit = if (hasOnClickListeners()) { performClick(); Unit } else (parent as View).tapped()

    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r19","showId":"1919","name":"Quiet","heat":1}]}"""
            else when (call) {
                "POST /api/v1/rooms/r19/enter" -> roomEntryAnswer(call, "r19")!!.replace("\"ownerUserId\":\"host9\"", "\"ownerUserId\":\"u1\",\"owner\":true")
                "GET /api/v1/rooms/r19/targets/m7/flags" -> """{"code":0,"msg":"","data":{"userId":"m7","canManage":true}}"""
                "GET /api/v1/rooms/r19/mute-options" -> """{"code":0,"msg":"","data":[{"code":"m10","label":"10分钟","minutes":10},{"code":"h1","label":"1小时","minutes":60}]}"""
                "POST /api/v1/rooms/r19/moderation" -> """{"code":0,"msg":"","data":{"action":"mute_chat","userId":"m7"}}"""
                else -> roomEntryAnswer(call, "r19")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
