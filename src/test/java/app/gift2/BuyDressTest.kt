/*
 * Walks from the signed-in main screen's Mine tab through the dress entry into the mall, opens the
 * second avatar frame's buy page, picks 30 days and confirms. It then checks the price shown, the
 * body sent to the mall's buy endpoint and the success toast. A stub API server in the companion
 * serves the frame catalog and stores the buy body in a volatile field that the test thread polls.
 * Pages are reached by number through the test helpers: 92 from the Mine tab, 123 for the mall and
 * 117 for the buy page.
 */
package app.gift2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** From the Mine tab's dress section the mall lists the frames; a tapped frame's buy page prices it per duration, and buying for 30 days pays in coins on the server. */
@RunWith(RobolectricTestRunner::class)
class BuyDressTest {

    @Test
    fun aFrameTappedInTheMallIsBoughtForThirtyDaysWithCoins() {
        val activity = startMainActivitySignedIn()
        val mine = openFromMineTab(activity, 92)
        mine.findViewById<View>(R.id.mine_dress_entry).performClick()
        // The mall entry shows up only after the dress section opens, so its tag is polled before
        // the click.
        waitFor { mine.findViewWithTag<View>("dress_mall") != null }
        mine.findViewWithTag<View>("dress_mall").performClick()
        val mall = waitForPage(activity, 123)

        // The mall's frames tab lists the catalog's frames; tapping the second opens its buy page.
        fun cards(): List<View> {
            // Layout is forced on each call so the RecyclerView binds its children; without it
            // childCount could stay 0.
            layOutScreen(activity)
            // The frames tab's grid: each tab's page holds one, the frames' is the one with cards.
            val grid = mall.allViews().filter { it.id == R.id.rv_backpack }.map { it as RecyclerView }.maxByOrNull { it.childCount } ?: return emptyList()
            return (0 until grid.childCount).map(grid::getChildAt)
        }
        // The two cards match the two items served, f1 then f2, so index 1 is Moon Halo.
        waitFor { cards().size == 2 }
        cards()[1].performClick()
        val page = waitForPage(activity, 117)
        val price = page.findViewById<TextView>(R.id.tv_buy_price)
        assertEquals("Moon Halo", page.findViewById<TextView>(R.id.tv_buy_name).text.toString())

        page.findViewById<View>(R.id.rb_day_30).performClick()
        // 900 comes from f2's 30-day entry in durationPrices, not from its 7-day base price of
        // 300.
        assertEquals("900金币/30天", price.text.toString())
        page.findViewById<View>(R.id.btn_buy).performClick()
        // The buy button opens a confirm dialog, the latest one Robolectric has seen, which
        // repeats the chosen price.
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("900金币/30天", confirm.findViewById<TextView>(R.id.tv_confirm_price).text.toString())
        confirm.findViewById<View>(R.id.btn_dialog_confirm).performClick()

        // bought is set on the server's thread; page 117 closing means the flow went back to the
        // mall.
        waitFor { bought != null && openPage(activity, 117) == null } // bought: back in the mall
        // The body names the tapped frame and the chosen duration in days.
        assertEquals("""{"giftId":"f2","durationDays":30}""", bought)
        assertTrue(ShadowToast.showedToast("购买成功"))
    }

    companion object {
        @Volatile private var bought: String? = null

        /**
         * The key joins the path with the type query parameter, so a request without one ends in
         * "null", as the buy endpoint's key does.
         */
        private val server = TestApiServer { _, request ->
            when (request.path.orEmpty().substringBefore("?") + " " + request.requestUrl?.queryParameter("type")) {
                "/api/v1/gifts AVATAR_FRAME" -> """{"code":0,"msg":"","data":{"total":2,"items":[{"giftId":"f1","name":"Gold Ring","giftType":"AVATAR_FRAME","priceCoinMinor":50,"durationDays":7},""" +
                    """{"giftId":"f2","name":"Moon Halo","giftType":"AVATAR_FRAME","priceCoinMinor":300,"durationDays":7,"durationPrices":[{"days":7,"priceCoinMinor":300},{"days":30,"priceCoinMinor":900}]}]}}"""
                "/api/v1/mall/buy null" -> {
                    // The body stream can be read only once, so it is kept here for the test to
                    // compare.
                    bought = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"coinMinor":100,"expireAt":"2027-01-16"}}"""
                }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
