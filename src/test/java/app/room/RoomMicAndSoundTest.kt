/*
 * Two tests share one TestApiServer. In r11, user u1 takes seat 2 and toggles the mic, and the
 * test checks the seat list that SelsaRaStore holds. In r12 the speaker button is toggled, and the
 * test checks the room's local preference, the audio engine's private mute flag (read by
 * reflection) and the button's selected state. The server answers r11's calls on their own, and
 * treats every other call as r12's.
 */
package app.room

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callbacks2.SeatGridItemView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.callanex.uikit.livekit.R
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.trtc.TRTCCloud
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The room's bottom bar: the mic button of a user on a seat opens and closes their mic; the speaker button mutes the room's sound and turns it back on. */
@RunWith(RobolectricTestRunner::class)
class RoomMicAndSoundTest {

    @Test
    fun theMicButtonOfASeatedUserTurnsTheirMicOnAndOff() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // Sets up r11, named Mics, on the room engine as host9 before the main screen starts.
        openLiveOnRoomEngine("host9", "r11", "Mics", hostStays = false)
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Mics")
        // seats is the live seat list for r11; each wait below reads its current value again.
        val seats = SelsaRaStore.create("r11").selsaRaState.seatList
        // The user takes seat 2 as TakeSeatTest does: the seat, then its "take seat" item.
        fun seatView(index: Int): View? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        // Waits for nine seats to load and for seat 2's view to exist before tapping it.
        waitFor { seats.value.size == 9 && seatView(2) != null }
        tapOnScreen(seatView(2)!!)
        val takeSeat = app.getString(R.string.common_lantaren_take_seat)
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.allViews()?.any { it is TextView && it.text == takeSeat } == true }
        ShadowDialog.getLatestDialog().window!!.decorView.allViews().first { it is TextView && it.text == takeSeat }.performClick()
        // Waits until u1 shows up in the seat list, then closes the dialog.
        waitFor { seats.value.any { it.userInfo.userID == "u1" } }
        ShadowDialog.getLatestDialog().dismiss()
        // single fails unless u1 sits in exactly one seat.
        fun micOf() = seats.value.single { it.userInfo.userID == "u1" }.userInfo.microphoneStatus
        val mic = room.get().findViewById<View>(R.id.btn_mic)
        waitFor { mic.isEnabled }
        assertEquals(DeviceStatus.OFF, micOf()) // a seat is taken with the mic off

        // Each click flips the seat's mic, OFF to ON here and back to OFF below, and the content
        // description follows.
        mic.performClick()
        waitFor { micOf() == DeviceStatus.ON }
        assertEquals("麦克风，已开启", mic.contentDescription)
        mic.performClick()
        waitFor { micOf() == DeviceStatus.OFF }
        assertEquals("麦克风，已关闭", mic.contentDescription)
        leaveRoomScreens(room, main)
    }

    @Test
    fun theSpeakerButtonMutesTheRoomsSoundAndTurnsItBackOn() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Loud")
        // Both RoomManager and SelsaRaController must report r12 before the speaker is used.
        waitFor { RoomManager.currentRoomId == "r12" && SelsaRaController.getLiveId() == "r12" }
        val prefs = room.get().getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
        val speaker = room.get().findViewById<View>(R.id.btn_speaker)

        speaker.performClick()
        // Each default passed to getBoolean is the opposite of the expected value, so the
        // assertion fails if block_sound was never written: false here while expecting true, true
        // below while expecting false.
        assertTrue(prefs.getBoolean("block_sound", false))
        assertTrue(allRemoteAudioMuted())
        // A selected speaker means the sound is on, so muting clears the selection.
        assertFalse(speaker.isSelected)
        speaker.performClick()
        assertFalse(prefs.getBoolean("block_sound", true))
        assertFalse(allRemoteAudioMuted())
        assertTrue(speaker.isSelected)
        leaveRoomScreens(room, main)
    }

    /** The room engine's audio device (the TRTC stand-in) as the app left it: every remote voice muted or not. */
    private fun allRemoteAudioMuted(): Boolean =
        TRTCCloud::class.java.getDeclaredField("allRemoteAudioMuted").apply { isAccessible = true }
            .getBoolean(TUIRoomEngine.sharedInstance().trtcCloud)

    /**
     * Depth first: each view comes before its children, starting from this view.
     */
    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        private val server = TestApiServer { call, _ ->
            when {
                call.startsWith("GET /api/v1/home/rooms") ->
                    """{"code":0,"msg":"","data":[{"roomId":"r11","showId":"1101","name":"Mics","heat":2},{"roomId":"r12","showId":"1202","name":"Loud","heat":1}]}"""
                // Checked before the general r11 branch, which would otherwise catch it first; the
                // application comes back approved for seat 2.
                call == "POST /api/v1/rooms/r11/seat-applies" -> """{"code":0,"msg":"","data":{"applyId":"a1","userId":"u1","seatNo":2,"status":"approved"}}"""
                // Any other r11 call gets the standard entry answer, and every remaining call
                // apart from the home list is answered as r12.
                call.contains("/rooms/r11/") -> roomEntryAnswer(call, "r11")
                else -> roomEntryAnswer(call, "r12")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
