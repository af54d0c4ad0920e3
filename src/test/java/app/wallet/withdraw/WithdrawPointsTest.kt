/*
 * Drives the wallet's withdraw page against a TestApiServer whose status answer reads the shared
 * signed flag, then checks the request bodies and call counts the page produced. fillAndSubmit
 * walks from the Mine tab to page 110, picks a plan chip, enters an account through the sheet,
 * ticks the agreement and submits; the first two tests then confirm the latest AlertDialog. With
 * signed true, the quote's quoteId is posted as the application. With signed false, the signing
 * URL is opened and no quote is posted. The third test seeds a confirmed quote in preferences and
 * checks that two taps post one application.
 */
package app.wallet.withdraw

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Withdrawing points from the wallet: the user picks a plan, adds an Alipay account in the account
 * sheet, agrees and submits; the signed cloud account quotes it, and once the quote is confirmed
 * the application goes in with that quote. An account not yet signed is sent to sign instead.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawPointsTest {

    @Test
    fun aConfirmedQuoteIsSubmittedAsTheApplication() {
        // The status answer reads this flag when the call is made, so it is set before the
        // activity starts.
        signed = true
        // The server lives for the whole class and bodies is keyed by call, so clearing drops
        // entries left by an earlier test.
        server.bodies.clear()
        val activity = startMainActivitySignedIn()
        fillAndSubmit(activity)
        // The dialog shows only after the page has its answers; its positive button is what sends
        // the request on.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.showedToast("提现申请已提交，等待审核；到账以支付结果为准") }

        // planId 2 is the plan with pointsMinor 1000 in the plans answer, matching the chip tapped
        // in fillAndSubmit; the application then carries only Q1, the quoteId from the quote
        // answer.
        assertEquals("""{"planId":2,"targetType":"alipay","targetAccount":"mia@example.com"}""", server.bodies["POST /api/v1/withdraw/yunzhanghu/quote"])
        assertEquals("""{"quoteId":"Q1"}""", server.bodies["POST /api/v1/withdraw/yunzhanghu/applications"])
    }

    @Test
    fun anUnsignedAccountIsSentToSignFirst() {
        // The status answer now reports signed false, so the dialog's positive button leads to
        // POST sign rather than to a quote.
        signed = false
        server.bodies.clear()
        val activity = startMainActivitySignedIn()
        fillAndSubmit(activity)
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The sign answer's url becomes the started intent's data; the shadow records the intent
        // instead of launching anything.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://sign.example/u1", shadowOf(activity).nextStartedActivity.dataString)
        // bodies gets a key for every call the server receives, so null means the quote endpoint
        // was never called.
        assertEquals(null, server.bodies["POST /api/v1/withdraw/yunzhanghu/quote"])
    }

    @Test
    fun aKeptQuoteIsSubmittedOnceWhenSubmitIsTappedTwice() {
        // This test counts calls rather than reading bodies, so only calls is cleared.
        server.calls.clear()
        val activity = startMainActivitySignedIn()
        // This stores a quote already confirmed for u1 under withdraw_submission; the test
        // confirms no dialog, so submit is expected to post the application directly.
        activity.getSharedPreferences("withdraw_submission", 0).edit().putString("confirmed_quote_u1", "Q1").commit()
        val page = openFromMineTab(activity, 110, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_withdraw)
        val submit = page.findViewById<TextView>(R.id.btn_submit)
        // Unlike performClick, tapOnScreen fails unless the view shows with a size on a
        // phone-sized layout.
        tapOnScreen(page.findViewById(R.id.wallet_agreement))
        waitFor { submit.isEnabled }
        // Two taps back to back; the count below requires that the second one produces no second
        // application.
        tapOnScreen(submit)
        tapOnScreen(submit)
        // The page closing is the sign that the application went through.
        waitFor { openPage(activity, 110) == null }

        // Counts over every recorded call, so the assertion passes only with exactly one POST to
        // applications.
        assertEquals(1, server.calls.count { it == "POST /api/v1/withdraw/yunzhanghu/applications" })
    }

    /** Mine tab, wallet, withdraw: the 1000-point plan, an Alipay account from the account sheet, the agreement, then submit. */
    private fun fillAndSubmit(activity: com.brinobex.voice.ui.main.MainActivity) {
        val page = openFromMineTab(activity, 110, 92 to R.id.btn_mine_wallet, 107 to R.id.btn_withdraw)
        val submit = page.findViewById<TextView>(R.id.btn_submit)

        // Chips appear only after GET withdraw/plans answers, and they are found by a
        // contentDescription that starts with the label.
        waitFor { chip(page, "1000积分") != null }
        chip(page, "1000积分")!!.performClick()
        page.findViewById<View>(R.id.wallet_account_action).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // single() throws unless the sheet holds exactly one EditText.
        sheet.window!!.decorView.allViews().filterIsInstance<EditText>().single().setText("mia@example.com")
        sheet.findViewById<Button>(R.id.btn_dialog_confirm).performClick()
        // Confirming the sheet copies the entered account into the page's et_account.
        assertEquals("mia@example.com", page.findViewById<EditText>(R.id.et_account).text.toString())
        page.findViewById<CheckBox>(R.id.wallet_agreement).performClick()
        // The points balance may land after the plan chips (a slow GET /wallet), and submit turns on once it does.
        waitFor { submit.isEnabled }
        submit.performClick()
    }

    /**
     * Searches depth first and the first match wins, so the label must not be a prefix of another
     * chip's description.
     */
    private fun chip(root: View, label: String): View? = root.allViews().firstOrNull { it.contentDescription?.startsWith(label) == true }

    companion object {
        /**
         * Volatile because the server's dispatcher reads the flag on MockWebServer's thread while
         * tests write it on the test thread.
         */
        @Volatile private var signed = true

        /**
         * Answers depend only on method and path, and unlisted calls get TestApiServer's default
         * answer. The wallet's 1500 points cover either plan (500 or 1000).
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/withdraw/plans" -> """{"code":0,"msg":"","data":[{"id":1,"pointsMinor":500,"amountMinor":500},{"id":2,"pointsMinor":1000,"amountMinor":1000}]}"""
                "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":100,"points":1500}}"""
                "GET /api/v1/withdraw/yunzhanghu/status" -> """{"code":0,"msg":"","data":{"enabled":true,"signed":$signed}}"""
                "POST /api/v1/withdraw/yunzhanghu/sign" -> """{"code":0,"msg":"","data":{"url":"https://sign.example/u1"}}"""
                "POST /api/v1/withdraw/yunzhanghu/quote" ->
                    """{"code":0,"msg":"","data":{"quoteId":"Q1","pointsMinor":1000,"amountMinor":1000,"netMinor":900,"taxMinor":60,"feeMinor":40}}"""
                "POST /api/v1/withdraw/yunzhanghu/applications" -> """{"code":0,"msg":"","data":{"applicationNo":"W1","status":"PENDING"}}"""
                else -> null
            }
        }

        /**
         * start also clears app statics from earlier tests and points voice.api.base_url at this
         * server.
         */
        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
