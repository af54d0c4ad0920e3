/*
 * Checks two pages. On each, a touch on the pull-to-refresh container is taken, and the list is
 * that container's direct child. One test uses the conversation list on the message tab's page 82.
 * The other opens 我的订单 from the Mine drawer (page 128) and finds the view of the resumed
 * OrderStatusListFragment. Each test closes the main screen it started.
 */
package app.inbox

import android.view.View
import app.order.OrderStatusListFragment
import com.brinobex.voice.R
import com.brinobex.voice.testing.allFragments
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.touchOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Against the server stand-in: a finger's touch on a pull-to-refresh list, the message tab's conversations (82) and
 * my orders (128, from the Mine drawer), reaches the list the pull refreshes, which the pull-to-refresh holds.
 */
@RunWith(RobolectricTestRunner::class)
class PullToRefreshTouchTest {

    @Test
    fun theConversationListTakesATouch() {
        val main = startMainScreenSignedIn()
        main.get().bottom.selectedItemId = R.id.tab_message
        val home = waitForPage(main.get(), 82)
        touchOnScreen(home.findViewById(R.id.srl_conversation))
        // The parent is compared by identity, so a wrapper view between the container and the list
        // fails this.
        assertEquals(home.findViewById<View>(R.id.srl_conversation), home.findViewById<View>(R.id.list_conversation).parent)
        main.pause().stop().destroy()
    }

    @Test
    fun myOrdersTakeATouch() {
        val main = startMainScreenSignedIn()
        tapMineDrawerRow(main.get(), "我的订单")
        waitForPage(main.get(), 128)
        // Several order-status fragments can exist at once. The resumed one is the visible tab,
        // and the result is null until it resumes. The helper is called again after each wait
        // rather than cached.
        fun orders() = allFragments(main.get().supportFragmentManager).filterIsInstance<OrderStatusListFragment>().firstOrNull { it.isResumed }?.view
        waitFor { orders() != null }
        touchOnScreen(orders()!!.findViewById(R.id.swipe_refresh))
        // The list must sit directly inside swipe_refresh, the same container that took the touch.
        assertEquals(orders()!!.findViewById<View>(R.id.swipe_refresh), orders()!!.findViewById<View>(R.id.list_orders).parent)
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
