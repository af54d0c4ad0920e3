/*
 * Opens the 优惠券 entry in the signed-in main screen's Mine drawer, waits for the coupons page's
 * list to fill from a stub server, and checks how two coupons are shown. The first row's texts are
 * built from the coupon's fields rather than copied from its name, while the expired second coupon
 * is still listed.
 */
package app.gift2

import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine drawer's 优惠券 opens the coupons page (122), which lists the user's coupons from the server. */
@RunWith(RobolectricTestRunner::class)
class CouponsTest {

    @Test
    fun theCouponEntryListsTheUsersCoupons() {
        val main = startMainScreenSignedIn()
        val list = openMineDrawerEntry(main.get(), "优惠券", 122).findViewById<LinearLayout>(R.id.list_coupons)
        // Waiting for the first row's rule view, not just a child, means the rows have been built
        // from the response.
        waitFor { list.getChildAt(0)?.findViewById<TextView>(R.id.tv_rule) != null }
        assertEquals(2, list.childCount)
        // 20 is coupon 1's discountCoin, and the 100 on the next line is its thresholdCoin.
        assertEquals("新人优惠券20金币", list.getChildAt(0).findViewById<TextView>(R.id.tv_rule).text.toString())
        assertEquals("仅限达人下单 · 满100金币", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // Coupon 2 is unusable and expired but still appears; its rule line matches its name.
        assertEquals("满减50金币", list.getChildAt(1).findViewById<TextView>(R.id.tv_rule).text.toString())
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * The handler matches on method plus path and returns null for every other call.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/coupons" -> """{"code":0,"msg":"","data":[""" +
                    """{"id":1,"name":"新人券","thresholdCoin":100,"discountCoin":20,"usable":true},""" +
                    """{"id":2,"name":"满减50金币","thresholdCoin":300,"discountCoin":50,"usable":false,"statusText":"已过期"}]}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
