/*
 * Records u1's coins on the shared app server, opens the recharge page, checks the plan cells,
 * orders a custom amount by Alipay and checks the stored order and the unchanged balance.
 */
package app.wallet.withdraw

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The recharge page, reached from the Mine tab's wallet, lists the server's plans; a custom amount of 12 yuan paid by
 * Alipay places an order of 1200 fen for 1200 coins at the server's rate, which the pay stand-in leaves unpaid: the
 * order stays pending and no coins come.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeUnpaidTest {

    @Test
    fun aCustomAmountPaidByAlipayStaysUnpaid() {
        // Read before anything runs, as the baseline the balance must still equal at the end.
        val coins = server.wallet.balance("u1", "coinMinor")
        val main = startMainScreenSignedIn()
        val root = openFromMineTab(main.get(), 109, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_recharge)

        val plans = root.findViewById<LinearLayout>(R.id.plan_container)
        waitFor { plans.getChildAt(0) is LinearLayout }
        // Plans sit in rows of cells; flattening row by row gives them in reading order.
        val cells = (0 until plans.childCount).flatMap { row -> (plans.getChildAt(row) as LinearLayout).let { r -> (0 until r.childCount).map(r::getChildAt) } }
        // Only the first plan carries 已选择, so it is selected on opening; cells without a
        // description are dropped.
        assertEquals(listOf("600，6 ¥，已选择", "3000，30 ¥", "9800，98 ¥", "29800，298 ¥"), cells.mapNotNull { it.contentDescription?.toString() })

        // 12 yuan is 1200 in minor units, the amount the order must carry.
        root.findViewById<EditText>(R.id.et_custom_yuan).setText("12")
        root.findViewById<View>(R.id.row_alipay).performClick()
        val pay = root.findViewById<View>(R.id.btn_go_pay)
        waitFor { pay.isEnabled }
        pay.performClick()
        // The order reaches the server's orders table asynchronously.
        waitFor { server.db.where("orders", "userId", "u1").isNotEmpty() }

        // single also fails if more than one order was placed.
        val order = server.db.where("orders", "userId", "u1").single()
        assertEquals(listOf("alipay", 1200L, 1200L, "pending"), listOf(order["channel"], order["amountMinor"], order["coinMinor"], order["status"]))
        // Unpaid, the order adds no coins.
        assertEquals(coins, server.wallet.balance("u1", "coinMinor"))
        assertFalse(ShadowToast.showedToast("充值成功"))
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
