/*
 * Opens the coin records from the Mine tab, checks the tab labels, waits for the server's rows and
 * checks the first ledger request. The class-wide test server answers the wallet call, answers the
 * all-records query with two rows and answers every other records query with none.
 */
package app.wallet.withdraw

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.ledgerShows
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The coin records (108), reached from the Mine tab's coins: one tab a kind of record, the first listing all the server's rows. */
@RunWith(RobolectricTestRunner::class)
class CoinRecordsTest {

    @Test
    fun theRecordsPageListsTheCoinLedger() {
        val activity = startMainActivitySignedIn()
        val page = openFromMineTab(activity, 108, 92 to R.id.btn_mine_coin, 52 to R.id.list_records)

        // One tab a kind of record; the first lists all of them.
        val tabs = page.findViewById<TabLayout>(R.id.tabs_txn_flow)
        // Labels are read from each tab's custom view, in tab order.
        assertEquals(listOf("全部", "消费记录", "充值记录", "收入记录"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_label).text.toString() })
        // Two is the number of items the bizType=all response carries.
        waitFor { ledgerShows(activity, page, 2) }
        // The first ledger request must be the all tab's first page of twenty.
        assertEquals("GET /api/v1/wallet/txns?bizType=all&page=0&size=20", server.calls.first { "/wallet/txns" in it })
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when {
                call == "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":1200}}"""
                call.startsWith("GET /api/v1/wallet/txns?bizType=all") -> """{"code":0,"msg":"","data":{"items":[""" +
                    """{"txnId":"t1","bizType":"recharge","direction":"CREDIT","amountMinor":600,"title":"充值"},""" +
                    """{"txnId":"t2","bizType":"consume","direction":"DEBIT","amountMinor":100,"title":"送礼"}]}}"""
                // This prefix also matches the all query, so it has to stay after that branch; the
                // when takes the first match.
                call.startsWith("GET /api/v1/wallet/txns") -> """{"code":0,"msg":"","data":{"items":[]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
