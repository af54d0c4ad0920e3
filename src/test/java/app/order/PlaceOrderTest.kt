/*
 * Places an order from the home page's talent card. The price opens OrderCreateDialog (tag
 * "order_create"), and the second skill chip and the plus button set two rounds. The shown total
 * comes from the server's quote. The handler keys on the method and the path before '?', prices
 * the posted rounds at 80 coins each and stores the create body in created, which the test
 * compares as an exact string. After submitting, the sheet must close, a toast must show the price
 * text and the last fragment must be the page with serial 128.
 */
package app.order

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.home.DesignPageFragment

/** From a companion card on the home page, the user orders two rounds of the talent's second skill; the order is created and "my orders" opens. */
@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {

    @Test
    fun anOrderIsPlacedFromACompanionCard() {
        val activity = startMainActivitySignedIn()

        // The home page's "热门大神" list shows the talent; its price opens the order sheet.
        waitFor { layOutScreen(activity); activity.findViewById<View>(R.id.social_talent_price) != null }
        // Layout is repeated on each try, so the price view appears once the talents answer has
        // been bound.
        activity.findViewById<View>(R.id.social_talent_price).performClick()
        // Idling lets the dialog's fragment transaction run, so the tag lookup below finds the
        // sheet and the cast holds.
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("order_create") as OrderCreateDialog
        val chips = sheet.requireView().findViewById<LinearLayout>(R.id.chips_skill)
        // There is one chip per entry of the skill-prices answer.
        waitFor { chips.childCount == 2 }
        // Index 1 is skill s2, priced at 80.
        chips.getChildAt(1).performClick()
        sheet.requireView().findViewById<View>(R.id.btn_plus).performClick()
        // The text comes from the quote handler: with rounds 2 in the body it is 2 × 80 = 160, so
        // the wait passes only once the quote for two rounds has arrived.
        waitFor { sheet.requireView().findViewById<TextView>(R.id.tv_total).text.toString() == "2 局 160 金币" } // the server's quote
        // The spaces around the remark must be trimmed before sending, as the expected body shows.
        sheet.requireView().findViewById<EditText>(R.id.et_remark).setText(" 带我上分 ")
        sheet.requireView().findViewById<View>(R.id.btn_submit).performClick()

        waitFor { created != null && !sheet.isAdded }
        // The expected body is compared as an exact string, so key order and the trimmed remark
        // both matter.
        assertEquals("""{"talentId":"t1","skillId":"s2","rounds":2,"remark":"带我上分"}""", created)
        assertTrue(ShadowToast.showedToast("下单成功，2 局 160 金币"))
        val shown = activity.supportFragmentManager.fragments.last() as DesignPageFragment
        // After the order is created, the app shows the page with serial 128.
        assertEquals(128, shown.designPage?.serial)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        // Written by the server handler and read by the test's waitFor, hence @Volatile.
        @Volatile private var created: String? = null

        private val server = TestApiServer { _, request ->
            when ("${request.method} ${request.path.orEmpty().substringBefore("?")}") {
                "GET /api/v1/talent/talents" -> """{"code":0,"msg":"","data":{"total":1,"items":[{"userId":"t1","nickname":"Lin","skills":["王者"],"priceCoin":60,"online":true}]}}"""
                "GET /api/v1/talent/talents/t1/skill-prices" -> """{"code":0,"msg":"","data":[{"skillId":"s1","skillName":"王者","priceCoin":60},{"skillId":"s2","skillName":"上分","priceCoin":80}]}"""
                "GET /api/v1/coupons" -> """{"code":0,"msg":"","data":[]}"""
                "POST /api/v1/order/quote" -> {
                    // The digits of the first "rounds" field are captured; the !! fails the
                    // request if the body has none.
                    val rounds = Regex("\"rounds\":(\\d+)").find(request.body.readUtf8())!!.groupValues[1]
                    """{"code":0,"msg":"","data":{"priceText":"$rounds 局 ${rounds.toInt() * 80} 金币"}}"""
                }
                "POST /api/v1/order/orders" -> {
                    // readUtf8 consumes the body, so it is read once and kept as the test's record
                    // of the request.
                    created = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"row":{"orderNo":"o9","status":"pending","priceText":"2 局 160 金币"}}}"""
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
