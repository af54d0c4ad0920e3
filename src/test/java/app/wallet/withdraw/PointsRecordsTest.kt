/*
 * Walks from the Mine tab through the coin page and the charm tab to the points records, waits for
 * the two rows the server lists and checks the first points request.
 */
package app.wallet.withdraw

import com.brinobex.voice.R
import com.brinobex.voice.testing.ledgerShows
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

/** The points records (111), reached from the Mine tab's coins (52) through the points page (53): the first list shows all the server's point rows. */
@RunWith(RobolectricTestRunner::class)
class PointsRecordsTest {

    @Test
    fun theRecordsPageListsThePointsLedger() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        // Each pair names a page and the view clicked on it; the first number is the page expected
        // at the end.
        val page = openFromMineTab(activity, 111, 92 to R.id.btn_mine_coin, 52 to R.id.tab_charm, 53 to R.id.list_records)

        // Two matches the items in the all response.
        waitFor { ledgerShows(activity, page, 2) }
        // The first points request must be the all query's first page of twenty.
        assertEquals("GET /api/v1/points/txns?bizType=all&page=0&size=20", server.calls.first { "/points/txns" in it })
        main.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when {
                call == "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":100,"points":1500}}"""
                call.startsWith("GET /api/v1/points/txns?bizType=all") -> """{"code":0,"msg":"","data":{"items":[""" +
                    """{"txnId":"p1","bizType":"income","direction":"CREDIT","amountMinor":600,"title":"礼物收入"},""" +
                    """{"txnId":"p2","bizType":"points_withdraw","direction":"DEBIT","amountMinor":500,"title":"提现"}]}}"""
                // Other kinds of record get an empty list; this branch follows the all branch,
                // whose prefix it also matches.
                call.startsWith("GET /api/v1/points/txns") -> """{"code":0,"msg":"","data":{"items":[]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
