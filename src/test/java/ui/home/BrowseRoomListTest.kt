package ui.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Browsing rooms: the home page's room list asks the server for the rooms and shows each one. */
@RunWith(RobolectricTestRunner::class)
class BrowseRoomListTest {

    @Test
    fun theHomeListShowsTheRoomsTheServerGives() {
        // The agreement was accepted earlier, so the main screen opens instead of the splash.
        PrivacyConsent(RuntimeEnvironment.getApplication()).preferences.edit().putInt("accepted_version", 1).commit()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        // The home tab shows design page 6, whose pager opens on the play-room list (kind 0).
        activity.bottom.selectedItemId = R.id.tab_home
        fun page() = activity.supportFragmentManager.findFragmentByTag("tab_6")?.childFragmentManager?.fragments?.filterIsInstance<HomeRoomListFragment>()?.firstOrNull()
        waitFor { page()?.let { it.loaded || it.loadFailed } == true }
        val page = page()!!
        shadowOf(Looper.getMainLooper()).idle()

        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_rooms_play)
        assertTrue(page.loaded)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.tv_empty_play).visibility)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_room_name).text.toString() }
        assertEquals(listOf("Night Talk", "Morning Songs"), names)
        screen.pause().stop().destroy() // its youth-mode poll ends with it, so the next test's screen starts its own
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call.substringAfter(" ") != "/api/v1/home/rooms") null
            else """{"code":0,"msg":"","data":[{"roomId":"r1","showId":"1001","name":"Night Talk","heat":12},""" +
                """{"roomId":"r2","showId":"1002","name":"Morning Songs","heat":3}]}"""
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
