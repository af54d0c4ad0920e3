/*
 * Checks that the exit sidebar leaves room r13. The test enters "Farewell" and waits until the
 * top-bar more button has a listener, then clicks it. It clicks btn_popup_exit in the popup that
 * opens and waits for the leave call. It then asserts that the room screen is finishing. The
 * class's TestApiServer strips query strings and answers home and leave; every other call goes to
 * roomEntryAnswer.
 */
package app.room

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Leaving a room: the room's top-bar menu button opens the exit sidebar, whose 退出房间 leaves the room on the server and closes its screen. */
@RunWith(RobolectricTestRunner::class)
class LeaveRoomTest {

    @Test
    fun theExitSidebarLeavesTheRoom() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Farewell")
        // The more button gets its listener only after the room is bound; an earlier click would
        // open nothing.
        waitFor { RoomManager.currentRoomId == "r13" && room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.iv_room_more).hasOnClickListeners() }

        room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.iv_room_more).performClick()
        // Waits until the newest popup holds the exit button, which marks it as the sidebar.
        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.btn_popup_exit) != null }
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.btn_popup_exit).performClick()
        // The leave must reach the server before the finishing check.
        waitFor { "POST /api/v1/rooms/r13/leave" in server.calls }

        // isFinishing shows that finish() was called on the room screen.
        assertTrue(room.get().isFinishing)
        shadowOf(app).latestPopupWindow?.dismiss()
        // leaveRoomScreens still runs so the room and main screens are torn down.
        leaveRoomScreens(room, main)
    }

    companion object {
        /**
         * The leave answer carries data null; only code 0 is in it.
         */
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r13","showId":"1313","name":"Farewell","heat":1}]}"""
                "POST /api/v1/rooms/r13/leave" -> """{"code":0,"msg":"","data":null}"""
                else -> roomEntryAnswer(call, "r13")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
