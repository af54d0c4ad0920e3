/*
 * Drives the main screen from the message tab to the order list and claims a public order on its
 * grab tab. The TestApiServer handler matches the call with its query cut off. Every orders query
 * gets an empty list, the public-requests query gets one open request numbered pr1, the claim of
 * pr1 returns an order number, and any other call gets null from the handler. The test waits for
 * the pending-tab orders query so the page has loaded before it switches tabs.
 */
package app.inbox

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The message tab's recruit row opens the order list (page 162); on its grab tab a public order is claimed. */
@RunWith(RobolectricTestRunner::class)
class GrabOrderTest {

    @Test
    fun aPublicOrderIsClaimedFromTheGrabTab() {
        val main = startMainActivitySignedIn()
        val page = openFromTab(main, R.id.tab_message, 162, 82 to R.id.row_recruit)
        // The call log keeps each call with its query string, so role, tab, page 0 and size 20
        // must match exactly what the list sends first.
        waitFor { "GET /api/v1/order/orders?role=talent&tab=pending&page=0&size=20" in server.calls }

        page.findViewById<View>(R.id.tab_order_grab).performClick()
        val list = page.findViewById<RecyclerView>(R.id.list_visitors)
        // One row is expected: the orders query returns no items, so the lone public request fills
        // it.
        rowsOf(list, 1)
        assertEquals("Mia", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.btn_order_action).performClick()
        // The claim goes out asynchronously, so the test polls the call log until it appears.
        waitFor { "POST /api/v1/order/public-requests/pr1/claim" in server.calls }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/order/orders" -> """{"code":0,"msg":"","data":{"items":[]}}"""
                "GET /api/v1/order/public-requests" -> """{"code":0,"msg":"","data":{"items":[{"requestNo":"pr1","status":"OPEN","skillName":"王者","priceCoin":10,"rounds":2,"employerNickname":"Mia"}],"total":1}}"""
                "POST /api/v1/order/public-requests/pr1/claim" -> """{"code":0,"msg":"","data":{"orderNo":"o9"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
