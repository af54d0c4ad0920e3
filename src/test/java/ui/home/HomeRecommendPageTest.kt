package ui.home

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab's play list: its 推荐 button opens page 80 (推荐) over the tabs, without the bottom bar; back returns to the list. */
@RunWith(RobolectricTestRunner::class)
class HomeRecommendPageTest {

    @Test
    fun recommendOpensPage80AndBackReturns() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        activity.bottom.selectedItemId = R.id.tab_home
        fun list() = activity.supportFragmentManager.findFragmentByTag("tab_6")?.childFragmentManager?.fragments
            ?.filterIsInstance<HomeRoomListFragment>()?.firstOrNull()?.view
        waitFor { list()?.findViewById<View>(R.id.btn_recommend)?.hasOnClickListeners() == true }
        list()!!.findViewById<View>(R.id.btn_recommend).performClick()

        waitForPage(activity, 80)
        assertEquals(View.GONE, activity.bottom.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.supportFragmentManager.backStackEntryCount == 0 }
        main.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { _, _ -> null }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
