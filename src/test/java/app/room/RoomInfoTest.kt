package app.room

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.callanex.uikit.livekit.lantaren.view.topview.RoomOwnerChipView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The room's info: a tap on the owner chip in the room's top bar opens the room info sheet with the room's name and number. */
@RunWith(RobolectricTestRunner::class)
class RoomInfoTest {

    @Test
    fun theOwnerChipOpensTheRoomsInfo() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Late Night")
        fun chip(): RoomOwnerChipView? = room.get().window.decorView.allViews().filterIsInstance<RoomOwnerChipView>().firstOrNull()
        waitFor { RoomManager.currentRoomId == "r18" && chip()?.ownerInfo != null }

        chip()!!.performClick()
        fun info(id: Int): TextView? = shadowOf(app).latestPopupWindow?.contentView?.findViewById(id)
        waitFor { info(R.id.tv_room_info_name)?.text?.toString() == "Late Night" }
        waitFor { shadowOf(app).latestPopupWindow!!.contentView.allViews().any { it is TextView && "7007" in it.text.toString() } }

        shadowOf(app).latestPopupWindow?.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r18","showId":"7007","name":"Late Night","heat":1}]}"""
                else -> roomEntryAnswer(call, "r18")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
