/*
 * Checks the Mine tab through simulated touches at window coordinates on a phone-sized layout,
 * against the app's test server. openMine selects the profile tab, waits for page 92 to show the
 * nickname and lays the page out as a phone. touch sends a down and up at a point, idles the main
 * looper for a second and lays out the whole window again. Each test builds its own activity and
 * ends by pausing, stopping and destroying it.
 */
package app.profile

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.touchAt
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * The Mine tab (page 92) by a finger's touches on the phone-sized screen, against the server stand-in: its header shows
 * the user near the top, a touch on its pull-to-refresh doesn't crash, and 菜单 opens the side drawer (0.84 of the width,
 * over the scrim, with the user's name and ID), which the scrim, 关闭 and back close.
 */
@RunWith(RobolectricTestRunner::class)
class MineTabByTouchTest {

    private fun openMine(activity: MainActivity): View {
        activity.bottom.selectedItemId = R.id.tab_profile
        val mine = waitForPage(activity, 92)
        // Waiting for the nickname means the profile has loaded before any layout or touch.
        waitFor { mine.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Luna" }
        layOutAsPhone(mine)
        return mine
    }

    /** A finger's down/up at window point [x], [y], then the animations it starts are let run. */
    private fun touch(activity: MainActivity, x: Float, y: Float) {
        touchAt(activity.window.decorView, x, y)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        layOutAsPhone(activity.window.decorView)
    }

    private fun touch(activity: MainActivity, view: View) {
        // Window position plus half the size gives the view's centre: a view at (40, 100) sized
        // 80x60 is touched at (80, 130).
        val at = IntArray(2).also(view::getLocationInWindow)
        touch(activity, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    private fun topOf(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    @Test
    fun theHeaderShowsTheUserNearTheTopAndARefreshTouchDoesNotCrash() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        val mine = openMine(activity)
        val refresh = mine.findViewById<View>(R.id.swipe_refresh)
        // Scrolls the whole refresh view onto the screen at once, so the centre touch below lands
        // on it.
        refresh.requestRectangleOnScreen(android.graphics.Rect(0, 0, refresh.width, refresh.height), true)
        layOutAsPhone(mine)
        val at = IntArray(2).also(refresh::getLocationInWindow)
        touch(activity, at[0] + refresh.width / 2f, at[1] + refresh.height / 2f)
        // The page still being shown after the touch is the no-crash check.
        assertTrue(mine.isShown)

        val name = mine.findViewById<TextView>(R.id.tv_nickname)
        val id = mine.findViewById<TextView>(R.id.tv_user_id)
        assertEquals("ID：70001", id.text.toString())
        for (view in listOf(name, id)) {
            // Each label must be shown, have a width and have its top within 0 to 700 pixels of
            // the window.
            assertTrue("${view.text} at ${topOf(view)}, ${view.width}x${view.height}", view.isShown && view.width > 0 && topOf(view) in 0..700)
        }
        main.pause().stop().destroy()
    }

    @Test
    fun theMenuOpensTheDrawerOverTheScrimAndTheScrimCloseAndBackCloseIt() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        val mine = openMine(activity)
        val drawer = mine.findViewById<View>(R.id.mine_drawer)
        val scrim = mine.findViewById<View>(R.id.mine_drawer_scrim)
        fun open() {
            touch(activity, mine.findViewById(R.id.btn_mine_menu))
            assertTrue(drawer.isShown && scrim.isShown)
        }

        open()
        // 0.8363636 of the screen width, truncated by toInt: a 1080-pixel-wide screen gives
        // 903.27, so 903.
        assertEquals((mine.resources.displayMetrics.widthPixels * 0.8363636f).toInt(), drawer.width)
        // Same window origin as the page, so the drawer starts at the page's top-left corner.
        assertEquals(IntArray(2).also(mine::getLocationInWindow).toList(), IntArray(2).also(drawer::getLocationInWindow).toList())
        assertTrue(scrim.width == mine.width && scrim.height == mine.height && scrim.parent === drawer.parent)
        // A higher child index is drawn later, so the drawer lies over the scrim.
        assertTrue((scrim.parent as android.view.ViewGroup).let { it.indexOfChild(drawer) > it.indexOfChild(scrim) })
        for ((view, text) in listOf(R.id.tv_drawer_nickname to "Luna", R.id.tv_drawer_id to "ID：70001")) {
            val label = mine.findViewById<TextView>(view)
            assertEquals(text, label.text.toString())
            val x = IntArray(2).also(label::getLocationInWindow)[0]
            assertTrue("$text at $x, ${label.width}x${label.height}", label.isShown && label.height > 0 && x in 0 until drawer.width)
        }

        // The scrim beside the drawer closes it.
        touch(activity, (drawer.width + scrim.width) / 2f, topOf(scrim) + scrim.height / 2f)
        // The touch above lands halfway between the drawer's right edge and the scrim's width, at
        // mid height: a point on the scrim outside the drawer whenever the drawer is narrower than
        // the scrim.
        assertTrue(!drawer.isShown && !scrim.isShown)
        open()
        touch(activity, mine.findViewById(R.id.btn_drawer_close))
        assertTrue(!drawer.isShown && !scrim.isShown)
        open()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back is dispatched without the touch helper, so the looper is idled here to let the
        // close finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(!drawer.isShown && !scrim.isShown)
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
