package app.wallet.withdraw

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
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
import stubserver.StubServer

/**
 * Recharging by WeChat against the server stand-in: the order it places carries pay parameters the app accepts
 * (no 微信支付参数不完整), so they go to the WeChat SDK, which finds no WeChat installed; the order is not kept
 * as pending nor polled when the user comes back, it stays unpaid on the server, and no coins come.
 */
@RunWith(RobolectricTestRunner::class)
class WechatRechargeUnpaidTest {

    @Test
    fun aWechatOrderWithNoWechatInstalledStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val coins = server.wallet.balance("u1", "coinMinor")
        val screen = startMainScreenSignedIn()
        val activity = screen.get()
        val root = openFromMineTab(activity, 109, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_recharge)
        waitFor { root.findViewById<LinearLayout>(R.id.plan_container).getChildAt(0) is LinearLayout }

        root.findViewById<View>(R.id.row_wechat).performClick()
        val pay = root.findViewById<View>(R.id.btn_go_pay)
        pay.performClick()
        waitFor { server.db.where("orders", "userId", "u1").isNotEmpty() && pay.isEnabled }
        val order = server.db.where("orders", "userId", "u1").single()
        assertEquals("wechat", order["channel"])
        assertFalse(ShadowToast.showedToast("微信支付参数不完整，请重新下单"))

        screen.pause().resume()
        assertNull(app.getSharedPreferences("wechat_recharge", Context.MODE_PRIVATE).getString("pending_order", null))
        assertEquals("pending", order["status"])
        assertEquals(coins, server.wallet.balance("u1", "coinMinor"))
        assertFalse(ShadowToast.showedToast("充值成功"))
        screen.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
