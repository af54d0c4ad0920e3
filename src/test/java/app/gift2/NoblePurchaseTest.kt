/*
 * Drives one noble purchase through the UI against a StubServer that is started once for the class
 * and stopped after it. The Mine tab opens the noble page, the buy button is tapped once it is
 * enabled, and the dialog is confirmed. The test then checks the toast, u1's noble row, the single
 * coin order and the wallet change.
 */
package app.gift2

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Against the server stand-in: the noble page's 立即开通, confirmed, buys the selected tier with coins, paid at once. */
@RunWith(RobolectricTestRunner::class)
class NoblePurchaseTest {

    @Test
    fun aTierOpenedWithCoinsTakesEffect() {
        // Read before any UI runs, so the last check measures only this purchase: a starting
        // balance of 10000 should end at 10000 - 3000 + 1000 = 9000.
        val coins = server.wallet.balance("u1", "coinMinor")
        val main = startMainScreenSignedIn()
        val page = openFromMineTab(main.get(), 93, 92 to R.id.btn_mine_noble)
        // Searches the page again on each call, so it finds the button once it appears instead of
        // holding a view looked up too early.
        fun buy(): View? = viewsWithText(page, "立即开通").firstOrNull()
        waitFor { buy()?.isEnabled == true }
        buy()!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()

        waitFor { ShadowToast.showedToast("金币支付成功，骑士爵位已生效") }
        assertEquals("knight", server.db.find("nobles", "userId", "u1")!!["tierCode"])
        val order = server.db.where("orders", "userId", "u1").single()
        assertEquals(listOf("coin", "paid"), listOf(order["channel"], order["status"]))
        // 3000 coins paid, 1000 given back on opening.
        assertEquals(coins - 3000 + 1000, server.wallet.balance("u1", "coinMinor"))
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
