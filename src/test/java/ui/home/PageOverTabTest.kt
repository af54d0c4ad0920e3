package ui.home

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.touchAt
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * A page opened over the home tab (推荐, page 80, from the play list's button) hides the tab in the app's page colour,
 * and a tap on a blank part of it stays on it: it doesn't reach the home's 匹配 button beneath. The page shows without
 * the bottom bar, and back returns to the list.
 */
@RunWith(RobolectricTestRunner::class)
class PageOverTabTest {

    @Test
    fun aPageOverTheHomeHidesItAndTakesItsTaps() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        activity.bottom.selectedItemId = R.id.tab_home
        fun list() = activity.supportFragmentManager.findFragmentByTag("tab_6")?.childFragmentManager?.fragments
            ?.filterIsInstance<HomeRoomListFragment>()?.firstOrNull()?.view
        waitFor { list()?.findViewById<View>(R.id.btn_recommend)?.hasOnClickListeners() == true }
        val match = list()!!.findViewById<View>(R.id.btn_match)
        tapOnScreen(list()!!.findViewById(R.id.btn_recommend))
        val page = waitForPage(activity, 80)
        shadowOf(Looper.getMainLooper()).idle()
        layOutAsPhone(page)

        // The user taps where the home's 匹配 button lies under the page.
        val at = IntArray(2).also(match::getLocationInWindow)
        val x = at[0] + match.width / 2f
        val y = at[1] + match.height / 2f
        touchAt(match, x, y)
        assertEquals(listOf(80), activity.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>()
            .filter { it.tag?.startsWith("tab_") != true }.mapNotNull { it.designPage?.serial })
        assertEquals(activity.getColor(R.color.voice_page), (page.background as? ColorDrawable)?.color)
        // The tab keeps its own (none).
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("tab_6")!!.requireView().background)
        // The page shows without the bottom bar; back returns to the list.
        assertEquals(View.GONE, activity.bottom.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.supportFragmentManager.backStackEntryCount == 0 }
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
