/*
 * Signs in on the shared app server, walks from the Mine tab through the wallet and withdraw pages
 * to the exchange tab, exchanges 1234 points and checks both the server's balance and the page's.
 */
package app.wallet.withdraw

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Exchanging points for coins: the withdraw page's 兑换金币 tab (page 112) shows the points balance as 我的积分; an amount
 * within it is exchanged on the server, whose word shows, and 我的积分 shows what is left.
 */
@RunWith(RobolectricTestRunner::class)
class ExchangePointsTest {

    @Test
    fun anAmountWithinTheBalanceIsExchanged() {
        val main = startMainScreenSignedIn()
        val page = openFromMineTab(main.get(), 112, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_withdraw, 110 to R.id.wallet_tab_exchange)
        val points = page.findViewById<TextView>(R.id.tv_balance)
        // Waiting for 5000, u1's starting points on this server, makes sure the balance has loaded
        // before an amount is entered.
        waitFor { points.text.toString() == "5000" }

        val submit = page.findViewById<View>(R.id.btn_submit)
        page.findViewById<EditText>(R.id.wallet_plan_input).setText("1234")
        // The button may enable after the text change rather than with it, so the test waits.
        waitFor { submit.isEnabled }
        submit.performClick()
        waitFor { ShadowToast.showedToast("兑换成功") }
        // 5000 minus 1234 leaves 3766 in the server's points.
        assertEquals(3766L, server.wallet.balance("u1", "points"))
        // The page shows the same remainder, not the balance it loaded.
        assertEquals("3766", points.text.toString())
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
