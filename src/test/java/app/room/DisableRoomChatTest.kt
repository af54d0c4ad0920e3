package app.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Room settings from the menu: the room's owner opens the more menu, 禁用公屏 asks to confirm, and confirming turns the room's public chat off on the server. */
@RunWith(RobolectricTestRunner::class)
class DisableRoomChatTest {

    @Test
    fun theMoreMenuTurnsTheRoomsChatOff() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Guild Hall")
        waitFor { RoomManager.currentRoomId == "r2" }

        val menu = tapRoomMenuCell(room.get(), "禁用公屏")

        val dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.allViews().first { it is TextView && it.text == "确认" }.performClick()
        waitFor { "PUT /api/v1/rooms/r2/settings" in server.calls }

        assertTrue(server.bodies["PUT /api/v1/rooms/r2/settings"]!!, "\"chatDisabled\":true" in server.bodies["PUT /api/v1/rooms/r2/settings"]!!)
        waitFor { ShadowToast.showedToast("设置成功") } // the menu hears the saved setting
        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r2","showId":"2002","name":"Guild Hall","heat":1}]}"""
                "POST /api/v1/rooms/r2/access/check" -> """{"code":0,"msg":""}"""
                "POST /api/v1/rooms/r2/enter" -> """{"code":0,"msg":"","data":{"roomId":"r2","showId":"2002","type":"voice","roomType":"chat",""" +
                    """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u1","name":"Guild Hall","owner":true}}"""
                "PUT /api/v1/rooms/r2/settings" -> """{"code":0,"msg":"","data":{"chatDisabled":true}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
