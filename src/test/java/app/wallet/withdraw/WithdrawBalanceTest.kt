/*
 * Checks that the withdraw page reached from the Mine tab shows signed-in user u1's points
 * balance, 5000, in tv_balance, with the StubServer started once for the class.
 */
package app.wallet.withdraw

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Against the server stand-in: the wallet's 提现 (page 110) shows u1's points (5000) as 可用积分. */
@RunWith(RobolectricTestRunner::class)
class WithdrawBalanceTest {

    @Test
    fun theWithdrawPageShowsThePointsBalance() {
        val main = startMainScreenSignedIn()
        // The taps go from Mine tab page 92's wallet button to page 107's withdraw button, and the
        // helper returns page 110 once it is open and resumed.
        val page = openFromMineTab(main.get(), 110, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_withdraw)
        val points = page.findViewById<TextView>(R.id.tv_balance)
        // The balance arrives from the server after the page opens, so the looper is run until the
        // text matches the exact string.
        waitFor { points.text.toString() == "5000" }
        // Ending the activity here means a later test does not find this screen.
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        /**
         * startAppStubServer saves u1's session under the same tokens that startMainScreenSignedIn
         * gives the app, so the page's calls are accepted.
         */
        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
