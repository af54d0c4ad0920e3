/*
 * Follows one Alipay purchase of the wealth card that never completes. The home banner leads
 * through HomeCampaignActivity to a DesignPageActivity that shows page 121. The buy button opens a
 * payment dialog, and picking Alipay posts an order. The TestApiServer answers each route with
 * fixed JSON and records the calls and bodies it receives, which the test reads to see what the
 * app sent. The order number stays in the recharge_checkout preferences as pending, even after the
 * cancelled payment and the follow-up poll.
 */
package app.gift2

import android.content.Context
import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.tapFirstHomeBanner
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The wealth card (page 121), reached from the home page's wealth-reset banner: it shows the server's card, and
 * buying one by Alipay makes an order that goes to the Alipay SDK (its stand-in answers cancelled) and stays unpaid:
 * the checkout keeps it as pending, polls it, and no success shows.
 */
@RunWith(RobolectricTestRunner::class)
class WealthCardTest {

    @Test
    fun theResetBannerOpensTheWealthCardAndABuyStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val main = startMainScreenSignedIn()
        tapFirstHomeBanner(main.get())
        // Taken in the order the screens are started: first the campaign activity, then the
        // design-page screen that holds page 121.
        startedScreen(HomeCampaignActivity::class.java)
        val screen = startedScreen(DesignPageActivity::class.java)

        val page = waitForPage(screen.get(), 121)
        val summary = page.findViewById<TextView>(R.id.tv_wealth_info)
        // Built from the wealth-card response: wealthLevel 3 gives Lv.3, and priceMinor 1990 gives
        // ¥19.9.
        waitFor { summary.text.toString() == "当前财富等级：Lv.3　价格：¥19.9 / 张" }
        page.findViewById<View>(R.id.btn_buy).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.payment_method_alipay) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.payment_method_alipay).performClick()

        val checkout = app.getSharedPreferences("recharge_checkout", Context.MODE_PRIVATE)
        // The pending set is keyed by the order's purpose and the user id, here WEALTH_CARD and
        // u1, and holds the order number W1.
        waitFor { checkout.getStringSet("pending_WEALTH_CARD_u1", null) == setOf("W1") }
        // The Alipay SDK got the order string and answered cancelled; the checkout then asks the order back.
        waitFor { ShadowToast.showedToast("已取消支付") && server.calls.any { it.startsWith("GET /api/v1/recharge/orders/W1") } }
        assertEquals(setOf("W1"), checkout.getStringSet("pending_WEALTH_CARD_u1", null))
        // The order request repeats the card's price, 1990 minor units, as expectedPriceMinor,
        // beside the chosen channel.
        assertEquals("""{"channel":"alipay","expectedPriceMinor":1990}""", server.bodies["POST /api/v1/wealth-card/orders"])
        assertFalse(ShadowToast.showedToast("支付成功"))
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * The raw string ends inside the order object, with no closing brace, so each reply that
         * embeds it closes it. In the order-creation reply, alipayOrderString therefore lands
         * inside the order object. In the poll reply, the first of the two braces closes the
         * order.
         */
        private const val ORDER = """{"orderNo":"W1","channel":"alipay","amountMinor":1990,"coinMinor":0,"status":"pending","purpose":"WEALTH_CARD""""

        private val server = TestApiServer { call, _ ->
            when {
                call == "GET /api/v1/home/banners" -> """{"code":0,"msg":"","data":[{"imageUrl":"/img/reset.png","jumpType":"ACTIVITY","jumpValue":"reset"}]}"""
                call == "GET /api/v1/wealth-card" -> """{"code":0,"msg":"","data":{"priceMinor":1990,"wealthLevel":3}}"""
                // Matched by prefix, so the poll is answered whatever query string follows the
                // order number.
                call.startsWith("GET /api/v1/recharge/orders/W1") -> """{"code":0,"msg":"","data":$ORDER}}"""
                call == "POST /api/v1/wealth-card/orders" -> """{"code":0,"msg":"","data":$ORDER,"alipayOrderString":"app_id=1&biz_content=w1&sign=s"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
