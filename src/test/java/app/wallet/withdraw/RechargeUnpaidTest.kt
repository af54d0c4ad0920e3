package app.wallet.withdraw

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.robolectric.RuntimeEnvironment
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The recharge page, reached from the Mine tab's wallet, lists the server's plans; paying for one by Alipay places the order, the pay
 * stand-in answers cancelled, and the order, polled once more, is dropped unpaid: no coins come.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeUnpaidTest {

    @Test
    fun cancelledAlipayPaymentLeavesTheOrderUnpaid() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val activity = startMainActivitySignedIn()
        val root = openFromMineTab(activity, 109, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_recharge)

        val plans = root.findViewById<LinearLayout>(R.id.plan_container)
        waitFor { plans.getChildAt(0) is LinearLayout }
        val cells = (0 until plans.childCount).flatMap { row -> (plans.getChildAt(row) as LinearLayout).let { r -> (0 until r.childCount).map(r::getChildAt) } }
        assertEquals(listOf("600，6 ¥，已选择", "3000，30 ¥"), cells.mapNotNull { it.contentDescription?.toString() })

        root.findViewById<View>(R.id.row_alipay).performClick()
        root.findViewById<View>(R.id.btn_go_pay).performClick()
        val pending = app.getSharedPreferences("alipay_recharge", Context.MODE_PRIVATE)
        waitFor { polled && pending.getStringSet("pending_orders_u1", null)?.isEmpty() == true }

        assertEquals("""{"channel":"alipay","planId":1,"amountMinor":600}""", order)
        assertTrue(ShadowToast.showedToast("已取消支付"))
        assertFalse(ShadowToast.showedToast("充值成功"))
        assertEquals(root, openPage(activity, 109))
    }

    companion object {
        @Volatile private var order: String? = null
        @Volatile private var polled = false

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/recharge/plans" -> """{"code":0,"msg":"","data":[{"id":1,"priceMinor":600,"coinMinor":600},{"id":2,"priceMinor":3000,"coinMinor":3000}]}"""
                "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":100}}"""
                "POST /api/v1/recharge/orders" -> {
                    order = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"orderNo":"R1","channel":"alipay","amountMinor":600,"coinMinor":600,"status":"pending","alipayOrderString":"biz_content=R1"}}"""
                }
                "GET /api/v1/recharge/orders/R1" -> {
                    polled = true
                    """{"code":0,"msg":"","data":{"orderNo":"R1","channel":"alipay","status":"cancelled"}}"""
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
