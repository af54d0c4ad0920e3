package app.wallet.withdraw

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab's wallet opens the wallet overview (107), which shows the user's coins and points from the server. */
@RunWith(RobolectricTestRunner::class)
class WalletOverviewTest {

    @Test
    fun theWalletShowsTheCoinAndPointBalances() {
        val main = startMainScreenSignedIn()
        val page = openFromMineTab(main.get(), 107, 92 to R.id.btn_mine_wallet)
        val coins = page.findViewById<TextView>(R.id.tv_coin_balance)
        waitFor { coins.text.toString() == "1200" }
        assertEquals("350", page.findViewById<TextView>(R.id.tv_charm_balance).text.toString())
        main.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":1200,"points":350}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
