package app.wallet.withdraw

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Recharging by Douyin: the order is kept as pending while the Douyin cashier opens, and when the
 * user comes back without paying, the order, polled, is cancelled and dropped: no coins come.
 */
@RunWith(RobolectricTestRunner::class)
class DouyinRechargeUnpaidTest {

    @Test
    fun aDouyinOrderLeftUnpaidIsDropped() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        waitFor { !YouthModeGate.enabled() }
        val root = openFromMineTab(activity, 109, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_recharge)
        waitFor { root.findViewById<LinearLayout>(R.id.plan_container).getChildAt(0) is LinearLayout }

        root.findViewById<View>(R.id.row_douyin).performClick()
        // The Douyin cashier (RoomPayController) blocks a launch within a second of the last one, counting a first
        // launch from boot: the test's simulated clock starts near 0 and moves only with the looper's delayed tasks.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        root.findViewById<View>(R.id.btn_go_pay).performClick()
        val pending = app.getSharedPreferences("douyin_recharge", Context.MODE_PRIVATE)
        waitFor { pending.getStringSet("pending_orders_u1", null)?.contains("D1") == true }
        assertEquals("""{"channel":"douyin","planId":1,"amountMinor":600}""", order)

        // Back from the Douyin cashier unpaid: the page polls the order kept as pending, which the server has cancelled.
        screen.pause().resume()
        waitFor { polled && pending.getStringSet("pending_orders_u1", null)?.isEmpty() == true }
        assertFalse(ShadowToast.showedToast("充值成功"))
        screen.pause().stop().destroy()
    }

    companion object {
        @Volatile private var order: String? = null
        @Volatile private var polled = false

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/recharge/plans" -> """{"code":0,"msg":"","data":[{"id":1,"priceMinor":600,"coinMinor":600}]}"""
                "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":100}}"""
                "POST /api/v1/recharge/orders" -> {
                    order = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"orderNo":"D1","channel":"douyin","amountMinor":600,"coinMinor":600,"status":"pending",""" +
                        """"douyinPay":{"appid":"a1","partnerid":"p1","prepayid":"pp1","noncestr":"n1","timestamp":"1","sign":"s1"}}}"""
                }
                "GET /api/v1/recharge/orders/D1" -> {
                    polled = true
                    """{"code":0,"msg":"","data":{"orderNo":"D1","channel":"douyin","status":"cancelled"}}"""
                }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
