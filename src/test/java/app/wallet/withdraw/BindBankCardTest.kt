package app.wallet.withdraw

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Binding a bank card as the payout account: from the withdraw page's bank row the account action
 * opens the card page (159), whose sheet takes the bank and the number; the card shows masked, and
 * using it brings the number back to the withdraw page.
 */
@RunWith(RobolectricTestRunner::class)
class BindBankCardTest {

    @Test
    fun aCardAddedOnTheCardPageIsTheWithdrawAccount() {
        val activity = startMainActivitySignedIn()
        val withdraw = openFromMineTab(activity, 110, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_withdraw)
        withdraw.findViewById<View>(R.id.row_bank).performClick()
        withdraw.findViewById<View>(R.id.wallet_account_action).performClick()

        val cardPage = waitForPage(activity, 159)
        assertFalse(cardPage.findViewById<View>(R.id.btn_submit).isEnabled)
        cardPage.findViewById<View>(R.id.wallet_account_action).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val (bank, number) = sheet.window!!.decorView.allViews().filterIsInstance<EditText>()
        bank.setText("招商银行")
        number.setText("6225 8801 2345 6789")
        sheet.findViewById<Button>(R.id.btn_dialog_confirm).performClick()
        assertEquals("招商银行\n\n•••• 6789", cardPage.findViewById<TextView>(R.id.wallet_bank_card).text.toString())
        assertTrue(cardPage.findViewById<View>(R.id.btn_submit).isEnabled)

        // The app takes a second opening of a page within 700 ms for a double tap; a user is slower.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(800) // MainActivity.showTabPage reads the wall clock
        cardPage.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("6225880123456789", waitForPage(activity, 110).findViewById<EditText>(R.id.et_account).text.toString())
        PayoutAccountCache.userId = null // the card stays in the process's payout cache: the next wallet test starts without it, as a new user does
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/withdraw/plans" -> """{"code":0,"msg":"","data":[{"id":1,"pointsMinor":500,"amountMinor":500}]}"""
                "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"points":800}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
