package app.wallet.withdraw

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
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
        activity.bottom.selectedItemId = R.id.tab_profile
        waitForPage(activity, 92).findViewById<View>(R.id.btn_mine_coin).performClick()
        waitForPage(activity, 52).findViewById<View>(R.id.tab_charm).performClick()
        waitForPage(activity, 53).findViewById<View>(R.id.list_records).performClick()
        val page = waitForPage(activity, 111)

        waitFor { layout(activity); ledgers(page).any { (it.adapter?.itemCount ?: 0) == 2 } }
        assertEquals("GET /api/v1/points/txns?bizType=all&page=0&size=20", server.calls.first { "/points/txns" in it })
        main.pause().stop().destroy()
    }

    private fun layout(activity: android.app.Activity) = activity.window.decorView.let {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 1920)
    }

    private fun ledgers(root: View): List<RecyclerView> =
        (if (root.id == R.id.rv_ledger) listOf(root as RecyclerView) else emptyList()) +
            ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { ledgers(group.getChildAt(it)) } } ?: emptyList())

    companion object {
        private val server = TestApiServer { call, _ ->
            when {
                call == "GET /api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":100,"points":1500}}"""
                call.startsWith("GET /api/v1/points/txns?bizType=all") -> """{"code":0,"msg":"","data":{"items":[""" +
                    """{"txnId":"p1","bizType":"income","direction":"CREDIT","amountMinor":600,"title":"礼物收入"},""" +
                    """{"txnId":"p2","bizType":"points_withdraw","direction":"DEBIT","amountMinor":500,"title":"提现"}]}}"""
                call.startsWith("GET /api/v1/points/txns") -> """{"code":0,"msg":"","data":{"items":[]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
