package app.wallet.withdraw

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Recharging by WeChat with no WeChat installed: the order is placed, WeChat is not opened (its SDK finds no
 * WeChat), so the order is not kept as pending nor polled when the user comes back, and no coins come.
 */
@RunWith(RobolectricTestRunner::class)
class WechatRechargeUnpaidTest {

    @Test
    fun aWechatOrderWithNoWechatInstalledStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val screen = startMainScreenSignedIn()
        val activity = screen.get()
        activity.bottom.selectedItemId = R.id.tab_profile
        waitForPage(activity, 92).findViewById<View>(R.id.btn_mine_wallet).performClick()
        waitForPage(activity, 107).findViewById<View>(R.id.btn_recharge).performClick()
        val root = waitForPage(activity, 109)
        waitFor { root.findViewById<LinearLayout>(R.id.plan_container).getChildAt(0) is LinearLayout }

        root.findViewById<View>(R.id.row_wechat).performClick()
        val pay = root.findViewById<View>(R.id.btn_go_pay)
        pay.performClick()
        waitFor { "POST /api/v1/recharge/orders" in server.calls && pay.isEnabled }
        assertEquals("""{"channel":"wechat","planId":1,"amountMinor":600}""", server.bodies["POST /api/v1/recharge/orders"])

        screen.pause().resume()
        assertNull(app.getSharedPreferences("wechat_recharge", Context.MODE_PRIVATE).getString("pending_order", null))
        assertFalse(server.calls.any { it.startsWith("GET /api/v1/recharge/orders/") })
        assertFalse(ShadowToast.showedToast("充值成功"))
        screen.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/recharge/plans" -> """{"code":0,"msg":"","data":[{"id":1,"priceMinor":600,"coinMinor":600}]}"""
                "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":100}}"""
                "POST /api/v1/recharge/orders" ->
                    """{"code":0,"msg":"","data":{"orderNo":"X1","channel":"wechat","amountMinor":600,"coinMinor":600,"status":"pending",""" +
                        """"wechatPay":{"appid":"","partnerid":"p1","prepayid":"pp1","package":"Sign=WXPay","noncestr":"n1","timestamp":"1","sign":"s1"}}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
