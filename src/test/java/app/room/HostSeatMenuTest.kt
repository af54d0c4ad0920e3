package app.room

import android.view.View
import android.widget.TextView
import app.callbacks2.SeatGridItemView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The room host's seat menu: a user who hosts a room they don't own gets the managing items (lock, invite) on an empty seat's tap. */
@RunWith(RobolectricTestRunner::class)
class HostSeatMenuTest {

    @Test
    fun theHostGetsLockAndInviteOnAnEmptySeat() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        openLiveOnRoomEngine("host9", "r48", "Hosted", hostStays = false)

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Hosted")
        val seats = SelsaRaStore.create("r48").selsaRaState.seatList
        fun seatView(index: Int): View? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        fun item(label: Int): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.allViews()
            ?.firstOrNull { it is TextView && it.text == app.getString(label) }
        waitFor { seats.value.size == 9 && seatView(4) != null }

        tapOnScreen(seatView(4)!!)
        waitFor { item(com.callanex.uikit.livekit.R.string.common_lantaren_lock) != null && item(com.callanex.uikit.livekit.R.string.common_lantaren_invite) != null }

        ShadowDialog.getLatestDialog().dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r48","showId":"4848","name":"Hosted","heat":1}]}"""
                "POST /api/v1/rooms/r48/enter" -> roomEntryAnswer(call, "r48")!!.replace("\"name\":", "\"host\":true,\"name\":")
                else -> roomEntryAnswer(call, "r48")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
