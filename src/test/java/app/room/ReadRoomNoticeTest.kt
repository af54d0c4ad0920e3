/*
 * Enters room r16 from its home card, taps the notice button once it has a listener, and waits
 * until the latest popup's tv_notice_body reads the server's notice. The server builds the room
 * detail answer from the entry answer and adds a notice to it. Every other call goes to
 * roomEntryAnswer for r16.
 */
package app.room

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Reading the room's notice: the room's notice button opens the notice sheet, which shows the notice the server keeps for the room. */
@RunWith(RobolectricTestRunner::class)
class ReadRoomNoticeTest {

    @Test
    fun theNoticeButtonShowsTheRoomsNotice() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Rules")
        // Clicking before the notice button has its listener would open nothing.
        waitFor { RoomManager.currentRoomId == "r16" && room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.btn_notice).hasOnClickListeners() }

        room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.btn_notice).performClick()
        // Body() looks the view up again on each poll, so it always reads the popup that is latest
        // at that moment.
        fun body(): TextView? = shadowOf(app).latestPopupWindow?.contentView?.findViewById(R.id.tv_notice_body)
        waitFor { body()?.text?.toString() == "Be kind; no spam." }

        shadowOf(app).latestPopupWindow?.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r16","showId":"1616","name":"Rules","heat":1}]}"""
                "GET /api/v1/rooms/r16" -> roomEntryAnswer("POST /api/v1/rooms/r16/enter", "r16")!!.replace("\"name\":", "\"notice\":\"Be kind; no spam.\",\"name\":")
                else -> roomEntryAnswer(call, "r16")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
