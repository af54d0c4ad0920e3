package app.wallet.withdraw

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Exchanging points for coins: from the withdraw page's 兑换金币 tab (page 112), an amount within the balance is sent to the server, whose answer shows. */
@RunWith(RobolectricTestRunner::class)
class ExchangePointsTest {

    @Test
    fun anAmountWithinTheBalanceIsExchanged() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        val page = openFromMineTab(activity, 112, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_withdraw, 110 to R.id.wallet_tab_exchange)
        val submit = page.findViewById<View>(R.id.btn_submit)

        // The amount counts once the points balance (1500) is in.
        val amount = page.findViewById<EditText>(R.id.wallet_plan_input)
        waitFor { amount.setText("300"); submit.isEnabled }
        submit.performClick()
        waitFor { ShadowToast.showedToast("兑换成功") }
        assertTrue(server.bodies["POST /api/v1/points/exchange"]!!.contains("\"points\":300"))
        main.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/withdraw/plans" -> """{"code":0,"msg":"","data":[]}"""
                "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":100,"points":1500}}"""
                "POST /api/v1/points/exchange" -> """{"code":0,"msg":"兑换成功","data":{"costPoints":300,"gainCoin":300,"points":1200,"coinMinor":400}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
