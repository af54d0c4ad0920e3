/*
 * Checks the talent side of the order list against a server whose answer changes with state. The
 * list route returns order o1 as pending until the accept POST has been recorded in accepted, and
 * as accepted after that. The test opens the list from the Mine drawer and switches to the talent
 * tab. It reads the first row's action buttons through a local helper, accepts through the
 * confirmation dialog and waits for the reloaded row to show the completion action.
 */
package app.order

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.allFragments
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitForPage
import com.google.android.material.tabs.TabLayout
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** "My orders" (from the Mine drawer) on its talent tab lists the orders the talent received; accepting a pending one asks first, then accepts it on the server. */
@RunWith(RobolectricTestRunner::class)
class AcceptOrderTest {

    @Test
    fun talentAcceptsAPendingOrderFromTheOrderList() {
        // The Mine drawer's "my orders" opens the order list (128); its second role tab is the talent's.
        val activity = startMainActivitySignedIn()
        tapMineDrawerRow(activity, "我的订单")
        waitForPage(activity, 128).findViewById<TabLayout>(R.id.tabs_order_role).getTabAt(1)!!.select()

        // The talent tab's first status page ("all") lists the received order with accept and reject.
        fun actions(): List<TextView> {
            // Layout runs on each call, so the RecyclerView has bound its rows before getChildAt
            // reads them.
            layOutScreen(activity)
            // The status page is chosen by role, tab and a created view among all fragments,
            // nested ones included.
            val page = allFragments(activity.supportFragmentManager).filterIsInstance<OrderStatusListFragment>()
                .firstOrNull { it.role == "talent" && it.tab == "all" && it.view != null } ?: return emptyList()
            // Returning an empty list while the page or its first row is missing lets waitFor keep
            // retrying instead of failing.
            val row = page.requireView().findViewById<RecyclerView>(R.id.list_orders).getChildAt(0) ?: return emptyList()
            // Every call also checks the row's counterpart name, "Mia" from the served row.
            assertEquals("Mia", row.findViewById<TextView>(R.id.tv_order_name).text.toString())
            val buttons = row.findViewById<ViewGroup>(R.id.ll_order_actions)
            return (0 until buttons.childCount).map { buttons.getChildAt(it) as TextView }
        }
        waitFor { actions().isNotEmpty() }
        // A pending row shows exactly these two actions with accept first, so actions()[0] below
        // is the accept button.
        assertEquals(listOf("同意接单", "拒绝接单"), actions().map { it.text.toString() })

        actions()[0].performClick()
        // Only the dialog's confirm button sends the accept POST.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        // Once the POST has been recorded, accepted is non-empty, so the reload returns status
        // "accepted" and the first action becomes "确认完成".
        waitFor { actions().firstOrNull()?.text?.toString() == "确认完成" } // the list reloads with the accepted order
        // Exactly one accept call was made, so the confirm did not send it twice.
        assertEquals(listOf("/api/v1/order/orders/o1/accept"), accepted)
        assertTrue(ShadowToast.showedToast("操作成功"))
    }

    companion object {
        /**
         * A thread-safe list, shared by the server handler that writes it and the test that reads
         * it.
         */
        private val accepted = java.util.concurrent.CopyOnWriteArrayList<String>()

        private val server = TestApiServer { _, request ->
            val path = request.path.orEmpty()
            // Read on each request, so the same row flips status as soon as the accept has been
            // recorded.
            val status = if (accepted.isEmpty()) "pending" else "accepted"
            val row = """{"orderNo":"o1","status":"$status","skillId":"s1","skillName":"王者","priceCoin":50,"rounds":2,"totalCoin":100,"counterpartNickname":"Mia"}"""
            when {
                // The talent "all" page-0 query is matched before the general orders prefix, so
                // any other role, tab or page gets an empty list with total 0.
                path.startsWith("/api/v1/order/orders?role=talent&tab=all&page=0") -> """{"code":0,"msg":"","data":{"total":1,"items":[$row]}}"""
                path.startsWith("/api/v1/order/orders?") -> """{"code":0,"msg":"","data":{"total":0,"items":[]}}"""
                request.method == "POST" && path == "/api/v1/order/orders/o1/accept" -> {
                    accepted += path
                    """{"code":0,"msg":"","data":{"row":$row}}"""
                }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
