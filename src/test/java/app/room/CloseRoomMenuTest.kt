/*
 * Signs in, enters Night Talk from its home card and taps the room's more button, then takes the
 * popup it opened as the application's latest popup window. A tap on that popup's btn_close must
 * leave it hidden at once.
 */
package app.room

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The room menu's 关闭, against the server stand-in: u1 in Night Talk opens 更多, and a tap on 关闭 closes the menu. */
@RunWith(RobolectricTestRunner::class)
class CloseRoomMenuTest {

    @Test
    fun closeClosesTheRoomMenu() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Night Talk")
        tapOnScreen(room.get().findViewById(com.callanex.uikit.livekit.R.id.btn_more_bar))
        // Read straight after the tap; the non-null assertion fails the test if the tap opened no
        // popup.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        waitFor { menu.isShowing }
        tapOnScreen(menu.contentView.findViewById<View>(R.id.btn_close))
        // Checked without a wait, so the close must hide the menu during the tap itself.
        assertFalse(menu.isShowing)
        // Dismissed again before the room screens are closed, so no popup is left open when the
        // test ends.
        menu.dismiss()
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
