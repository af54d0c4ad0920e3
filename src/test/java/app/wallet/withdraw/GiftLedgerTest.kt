/*
 * Two tests, each on a fresh main screen, open the 礼物明细 entry of the Mine drawer to page 125. One
 * waits for the gift rows, the other selects the second tab and waits for the coin rows, and each
 * checks the first request of its ledger. The class-wide test server answers the all queries of
 * both ledgers with rows and any other query of either with none.
 */
package app.wallet.withdraw

import com.brinobex.voice.R
import com.brinobex.voice.testing.ledgerShows
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine drawer's 礼物明细 opens the ledger (125): its first tab lists all the gifts the server has for the user, its second the coin records. */
@RunWith(RobolectricTestRunner::class)
class GiftLedgerTest {

    @Test
    fun theGiftEntryListsTheGiftLedger() {
        val main = startMainScreenSignedIn()
        val page = openMineDrawerEntry(main.get(), "礼物明细", 125)
        // Two is the number of gifts in the tab=all response.
        waitFor { ledgerShows(main.get(), page, 2) }
        assertEquals("GET /api/v1/gifts/txns?tab=all&page=0&size=20", server.calls.first { "/gifts/txns" in it })
        // Each test destroys its main screen, so the next one starts from a new one.
        main.pause().stop().destroy()
    }

    @Test
    fun theCoinTabListsTheCoinLedger() {
        val main = startMainScreenSignedIn()
        val page = openMineDrawerEntry(main.get(), "礼物明细", 125)
        // The second tab, 金币记录, lists the coin ledger.
        page.findViewById<TabLayout>(R.id.tabs_ledger_primary).getTabAt(1)!!.select()
        // One is the single coin row; waiting for the wallet request too makes sure the coin
        // ledger was asked for before its first call is read.
        waitFor { ledgerShows(main.get(), page, 1) && server.calls.any { "/wallet/txns" in it } }
        assertEquals("GET /api/v1/wallet/txns?bizType=all&page=0&size=20", server.calls.first { "/wallet/txns" in it })
        main.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when {
                call.startsWith("GET /api/v1/gifts/txns?tab=all") -> """{"code":0,"msg":"","data":{"items":[""" +
                    """{"txnId":"g1","direction":"received","giftName":"玫瑰","peerNickname":"Dan","count":3,"coinMinor":30},""" +
                    """{"txnId":"g2","direction":"sent","giftName":"火箭","peerNickname":"Cara","count":1,"coinMinor":500}]}}"""
                call.startsWith("GET /api/v1/wallet/txns?bizType=all") -> """{"code":0,"msg":"","data":{"items":[{"txnId":"t1","bizType":"recharge","direction":"CREDIT","amountMinor":600,"title":"充值"}]}}"""
                // Both all-query branches come earlier, since these prefixes match them too.
                call.startsWith("GET /api/v1/gifts/txns") || call.startsWith("GET /api/v1/wallet/txns") -> """{"code":0,"msg":"","data":{"items":[]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
