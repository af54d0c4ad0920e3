package app.room

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Editing the room's profile: the owner opens the room menu's 编辑资料, changes the name and notice, and 保存 saves them on the server; the room takes the saved name. */
@RunWith(RobolectricTestRunner::class)
class EditRoomProfileTest {

    @Test
    fun theOwnerSavesTheRoomsNewNameAndNotice() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Old Name")
        waitFor { RoomManager.currentRoomId == "r14" }

        val menu = tapRoomMenuCell(room.get(), "编辑资料")
        fun form(): View? = shadowOf(app).latestPopupWindow?.contentView?.takeIf { it.findViewById<View>(R.id.btn_save_profile) != null }
        waitFor { form() != null }
        val sheet = form()!!
        sheet.findViewById<EditText>(R.id.et_room_name).setText("Quiet Hours")
        sheet.findViewById<EditText>(R.id.et_room_notice).setText("No music after ten")
        sheet.findViewById<View>(R.id.btn_save_profile).performClick()
        waitFor { "PUT /api/v1/rooms/r14/profile" in server.calls }

        val body = server.bodies["PUT /api/v1/rooms/r14/profile"]!!
        assertTrue(body, "\"name\":\"Quiet Hours\"" in body && "\"notice\":\"No music after ten\"" in body)
        waitFor { RoomManager.roomName == "Quiet Hours" }
        assertEquals("Quiet Hours", RoomManager.roomName)
        shadowOf(app).latestPopupWindow?.dismiss()
        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r14","showId":"1414","name":"Old Name","heat":1}]}"""
                "POST /api/v1/rooms/r14/enter" -> roomEntryAnswer("POST /api/v1/rooms/r14/enter", "r14")!!
                    .replace("\"ownerUserId\":\"host9\"", "\"ownerUserId\":\"u1\",\"owner\":true").replace("Late Night", "Old Name")
                "PUT /api/v1/rooms/r14/profile" -> """{"code":0,"msg":"","data":{"roomId":"r14","name":"Quiet Hours","notice":"No music after ten"}}"""
                else -> roomEntryAnswer(call, "r14")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
