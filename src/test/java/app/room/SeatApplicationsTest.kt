/*
 * Signs in, enters room r2 from its home card as the room's owner, and opens the seat-applications
 * sheet from the room menu. It then checks the pending application's row, taps the accept button,
 * and waits until the server has recorded the accept call. The companion's server answers the home
 * list, the applications list and the accept call. Every other call goes to ownRoomEntryAnswer for
 * r2. That server is started once before the class's tests and stopped once after them.
 */
package app.room

import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.ownRoomEntryAnswer
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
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

/** Seat applications: the room's owner opens the more menu, 上麦申请 lists the pending applications, and 同意 accepts one on the server. */
@RunWith(RobolectricTestRunner::class)
class SeatApplicationsTest {

    @Test
    fun theOwnerAcceptsASeatApplicationFromTheMoreMenu() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Guild Hall")
        // The menu is tapped only after RoomManager reports r2 as the current room.
        waitFor { RoomManager.currentRoomId == "r2" }

        val menu = tapRoomMenuCell(room.get(), "上麦申请")

        // The applications sheet lists Cara's application for seat 3.
        fun panelText(text: String) = shadowOf(app).latestPopupWindow?.takeIf { it !== menu }?.contentView?.allViews()?.firstOrNull { it is TextView && it.text == text }
        // panelText looks only in the newest popup that is not the menu itself, so menu labels can
        // never match. It returns null until the applications sheet has shown the row from the
        // seat-applies answer.
        waitFor { panelText("Cara") != null }
        // The seat label comes from seatNo 3 in the GET seat-applies answer.
        assertEquals("申请 3 号麦", (panelText("申请 3 号麦") as TextView?)?.text?.toString())
        panelText("同意")!!.performClick()
        // Accepting goes out asynchronously, so the test waits on the server's recorded call list
        // instead of asserting at once.
        waitFor { "POST /api/v1/rooms/r2/seat-applies/a1/accept" in server.calls }
        // The sheet is dismissed before leaveRoomScreens tears down the room and main screens.
        shadowOf(app).latestPopupWindow?.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        /**
         * substringBefore("?") drops any query, so a call such as "GET /api/v1/home/rooms?page=1"
         * still matches the plain path.
         */
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r2","showId":"2002","name":"Guild Hall","heat":1}]}"""
                "GET /api/v1/rooms/r2/seat-applies" -> """{"code":0,"msg":"","data":[{"applyId":"a1","userId":"c3","nickname":"Cara","seatNo":3,"status":"pending"}]}"""
                "POST /api/v1/rooms/r2/seat-applies/a1/accept" -> """{"code":0,"msg":"","data":{"applyId":"a1","userId":"c3","seatNo":3,"resolvedSeatNo":3,"status":"accepted"}}"""
                else -> ownRoomEntryAnswer(call, "r2")
            }
        }

        /**
         * Each test in the class shares this one server instance.
         */
        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        /**
         * Stopped once after the class's tests.
         */
        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
