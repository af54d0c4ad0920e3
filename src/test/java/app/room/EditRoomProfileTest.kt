package app.room

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Editing the room's profile against the server stand-in: u1 in its own room r5 opens the room menu's 编辑资料, changes
 * the name and notice, and 保存 saves them on the server; the room takes the saved name. Nothing throws on the main
 * thread meanwhile (the edit sheet once ran the info sheet's refresher, whose NullPointerException ends the app).
 */
@RunWith(RobolectricTestRunner::class)
class EditRoomProfileTest {

    @Test
    fun theOwnerSavesTheRoomsNewNameAndNotice() {
        val thrown = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val main = startMainScreenSignedIn()
            val room = enterRoomFromHomeCard(main.get(), "Auction House")
            waitFor { RoomManager.currentRoomId == "r5" }
            val menu = tapRoomMenuCell(room.get(), "编辑资料")
            fun form(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView
                ?.takeIf { it.findViewById<View>(R.id.btn_save_profile) != null }
            waitFor { form() != null }
            form()!!.findViewById<EditText>(R.id.et_room_name).setText("Quiet Hours")
            form()!!.findViewById<EditText>(R.id.et_room_notice).setText("No music after ten")
            tapOnScreen(form()!!.findViewById(R.id.btn_save_profile))

            waitFor { RoomManager.roomName == "Quiet Hours" }
            val saved = server.db.find("rooms", "roomId", "r5")!!
            assertEquals(listOf("Quiet Hours", "No music after ten"), listOf(saved["name"], saved["notice"]))
            assertEquals(emptyList<Throwable>(), thrown)
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.dismiss()
            menu.dismiss()
            leaveRoomScreens(room, main)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
