package app.gift2

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Db
import stubserver.StubServer

/** Against the server stand-in: the noble page's 立即开通, confirmed, buys the selected tier with coins, paid at once. */
@RunWith(RobolectricTestRunner::class)
class NoblePurchaseTest {

    @Test
    fun aTierOpenedWithCoinsTakesEffect() {
        val coins = server.wallet.balance("u1", "coinMinor")
        val main = startMainScreenSignedIn()
        main.get().bottom.selectedItemId = R.id.tab_profile
        waitForPage(main.get(), 92).findViewById<View>(R.id.btn_mine_noble).performClick()
        val page = waitForPage(main.get(), 93)
        fun buy(): View? = ArrayList<View>().also { page.findViewsWithText(it, "立即开通", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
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
