/*
 * Walks the minimise path end to end under Robolectric. The test taps the room's more button,
 * picks btn_popup_minimize in the latest popup, and waits until the room screen is finishing. It
 * then finds the MainActivity intent, destroys the room and resumes the main screen, and checks
 * that FloatingWindowManager.floatingView is attached to the main screen and that no leave call
 * reached the server. Next it sends a tap to the window's cover, catches the LantaRenActivity
 * intent for r51, builds that screen and leaves through it. Once the room is left, the window must
 * be gone.
 */
package app.room

import android.os.SystemClock
import app.session.AudioSessionManager
import android.view.MotionEvent
import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Minimising a room: the top bar's menu button opens the exit sidebar, whose 收起房间 closes the room screen without
 * leaving the room and brings the main screen back with the room's floating window; a tap on the window opens the room again.
 */
@RunWith(RobolectricTestRunner::class)
class MinimizeRoomTest {

    @Test
    fun theSidebarMinimisesTheRoomToTheFloatingWindowAndItReopens() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Pocket")
        // Clicking before the more button has its listener would do nothing, so the wait covers
        // both the room id and the listener.
        waitFor { RoomManager.currentRoomId == "r51" && room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.iv_room_more).hasOnClickListeners() }

        room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.iv_room_more).performClick()
        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.btn_popup_minimize) != null }
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.btn_popup_minimize).performClick()
        waitFor { room.get().isFinishing }
        // Drains the queue of started intents until one targets MainActivity; first throws
        // NoSuchElementException if the queue runs out without one.
        val home = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
        assertTrue(home.component != null)
        shadowOf(app).latestPopupWindow?.dismiss()
        // Robolectric does not run the lifecycle by itself, so the finishing room screen is taken
        // down by hand here.
        room.pause().stop().destroy()
        main.pause().resume() // the main screen comes to the front again

        val window = FloatingWindowManager.floatingView
        assertTrue(window != null && window.isAttachedToWindow && window.context === main.get())
        // Server.calls records every request, so the absence of the leave POST is what separates
        // minimising from leaving.
        assertFalse("POST /api/v1/rooms/r51/leave" in server.calls)
        val cover = window!!.findViewById<View>(R.id.iv_cover)
        val now = SystemClock.uptimeMillis()
        // The tap is sent as a raw pair of touch events: down at now and up at now + 50 ms, both
        // at (5, 5) inside the cover.
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        var again: android.content.Intent? = null
        // Each poll drains the started intents and stores the first LantaRenActivity intent in
        // again; non-matching intents are consumed on the way. When nothing matches, firstOrNull
        // gives null and the wait polls again.
        waitFor { again = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == LantaRenActivity::class.java.name }; again != null }
        assertEquals("r51", again!!.getStringExtra("intent_key_room_id"))
        // The reopened room is built from the captured intent, so leaveRoomScreens can close it
        // together with the main screen.
        leaveRoomScreens(Robolectric.buildActivity(LantaRenActivity::class.java, again).setup(), main)
        assertTrue(FloatingWindowManager.floatingView == null)
        AudioSessionManager.release() // the room's session fields, as the window's close leaves them
    }

    companion object {
        /**
         * Only the home room list is answered here; every other call, including a leave, goes to
         * roomEntryAnswer for r51 and is still recorded in server.calls.
         */
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r51","showId":"5151","name":"Pocket","heat":1}]}"""
                else -> roomEntryAnswer(call, "r51")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
