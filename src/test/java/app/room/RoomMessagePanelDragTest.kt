/*
 * Opens the chat panel from the room's bottom bar, lays it out as a phone screen, and replays a
 * finger drag on its handle as raw touch events dispatched to the window's root view. The
 * assertions compare window positions read before and after the drag, so the title must move
 * exactly as far as the sheet does.
 */
package app.room

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.callanex.uikit.livekit.R
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Against the server stand-in, u1 in Star Hall (r3) opens the room's private chats from the bottom bar's 聊天 and drags
 * the panel's handle down with a finger: the sheet moves, and the title on it moves with it.
 */
@RunWith(RobolectricTestRunner::class)
class RoomMessagePanelDragTest {

    @Test
    fun theTitleMovesWithTheDraggedSheet() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Hall")
        waitFor { RoomManager.currentRoomId == "r3" }
        tapOnScreen(room.get().findViewById(R.id.btn_chat_panel))
        // The panel is found by its tag and counts only once its DialogFragment is resumed; before
        // that this gives null.
        fun panel(): View? = (room.get().supportFragmentManager.findFragmentByTag("voice_room_im_conversation") as? DialogFragment)
            ?.takeIf { it.isResumed }?.view
        waitFor { panel() != null }
        val view = panel()!!
        // Gives the panel a phone-sized layout, so that the window positions read below are real
        // numbers.
        layOutAsPhone(view)
        layOutAsPhone(view) // again, with the sheet's height the panel set
        fun y(of: Int) = IntArray(2).also(view.findViewById<View>(of)::getLocationInWindow)[1]
        val handle = view.findViewById<View>(R.id.inbox_handle)
        // x and top together give the centre of the handle, which is where the finger goes down.
        val x = IntArray(2).also(handle::getLocationInWindow)[0] + handle.width / 2f
        val top = y(R.id.inbox_handle) + handle.height / 2f
        val title = y(R.id.tv_title)
        // A single down time, shared by every event, marks them all as one gesture.
        val time = SystemClock.uptimeMillis()
        // DOWN at top, then MOVEs at top+100 and top+200, 100 ms apart: the finger travels 200 px
        // in all.
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE).withIndex()) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 100L * i, action, x, top + 100f * i, 0))
        }

        // The sheet follows the full 200 px of finger travel while the finger is still down.
        assertEquals(200f, view.findViewById<View>(R.id.room_inbox_sheet).translationY)
        // The title's window y, read before the drag, grows by the same 200, so the title rides on
        // the sheet.
        assertEquals(title + 200, y(R.id.tv_title))
        // UP at the last point ends the gesture; nothing after the release is asserted.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 1200, MotionEvent.ACTION_UP, x, top + 200f, 0))
        (room.get().supportFragmentManager.findFragmentByTag("voice_room_im_conversation") as DialogFragment).dismissAllowingStateLoss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
