package app.wallet.withdraw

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
import stubserver.StubServer

/**
 * The Mine tab's wallet opens the wallet overview (107), which shows the user's coins and points from the server; its
 * coin row opens 我的金币 (52), its charm row 我的魅力值 (53) and its invite banner 邀请用户 (165).
 */
@RunWith(RobolectricTestRunner::class)
class WalletOverviewTest {

    @Test
    fun theWalletShowsTheBalancesAndItsRowsOpenTheirPages() {
        var main = startMainScreenSignedIn()
        val page = openFromMineTab(main.get(), 107, 92 to R.id.btn_mine_wallet)
        val coins = page.findViewById<TextView>(R.id.tv_coin_balance)
        waitFor { coins.text.toString() == "100000" }
        assertEquals("5000", page.findViewById<TextView>(R.id.tv_charm_balance).text.toString())
        main.pause().stop().destroy()

        // Each row, from the Mine tab of a fresh main screen (the app opens a stacked page once in 700 ms).
        for ((row, serial) in listOf(R.id.row_coin to 52, R.id.row_charm to 53, R.id.banner_invite to 165)) {
            main = startMainScreenSignedIn()
            openFromMineTab(main.get(), serial, 92 to R.id.btn_mine_wallet, 107 to row)
            main.pause().stop().destroy()
        }
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
