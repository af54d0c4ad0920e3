package app.wallet.withdraw

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestKeyStoreProvider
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
import stubserver.Db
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
        activity.bottom.selectedItemId = R.id.tab_profile
        waitForPage(activity, 92).findViewById<View>(R.id.btn_mine_wallet).performClick()
        waitForPage(activity, 107).findViewById<View>(R.id.btn_recharge).performClick()
        val root = waitForPage(activity, 109)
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
        fun start() {
            TestKeyStoreProvider.install()
            server = StubServer.start()
            // u1's session under the tokens startMainScreenSignedIn gives the app.
            server.db.insert("sessions", Db.row("userId", "u1", "accessToken", "access", "refreshToken", "refresh"))
            System.setProperty("voice.api.base_url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("voice.api.base_url")
            server.stop()
        }
    }
}
