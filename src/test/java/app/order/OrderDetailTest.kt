/*
 * Follows one order from my orders (128) to OrderDetailActivity and through its contact and cancel
 * actions. The server serves ROW (pending, with counterpart IM user t1) as the single list item
 * and inside the detail, whose actions offer cancel and contact. Robolectric does not launch
 * started activities: the row's click only queues an intent, so the test builds the detail
 * activity from it. The chat's start is likewise read from the queued intents. The cancel is
 * checked through the server's recorded calls after the dialog's confirm.
 */
package app.order

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.allFragments
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.order.OrderDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

/** A row of my orders (128) opens the order's detail screen, which loads the order; its contact button opens the chat with the talent, its cancel button cancels the order once confirmed. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {

    @Test
    fun anOrderIsOpenedAndCancelledFromItsDetail() {
        val main = startMainActivitySignedIn()
        tapMineDrawerRow(main, "我的订单")
        waitForPage(main, 128)
        // Reads the first resumed status page that has a view, so the shown tab's list is used;
        // layout runs first so that its row exists.
        fun row(): View? {
            layOutScreen(main)
            return allFragments(main.supportFragmentManager).filterIsInstance<OrderStatusListFragment>()
                .firstOrNull { it.view != null && it.isResumed }?.view?.findViewById<RecyclerView>(R.id.list_orders)?.getChildAt(0)
        }
        waitFor { row() != null }
        row()!!.performClick()

        val started = shadowOf(main).nextStartedActivity
        // The intent is checked for its target class before it is used to build the activity.
        assertEquals(OrderDetailActivity::class.java.name, started.component!!.className)
        // setup() takes the activity to resumed, which lets it request the order's detail.
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, started).setup()
        val root = detail.get().window.decorView
        // Waiting for both the order number and the cancel action ensures that the detail answer,
        // actions included, is bound before any button is tapped.
        waitFor { (root.findViewById<TextView>(R.id.tv_detail_no)?.text?.toString() == "订单号：o1") && viewWithText(root, "取消订单") != null }
        // Its contact button opens the chat with the talent, through the chat kit, which the IM SDK's start (the splash's IM login) gives this application.
        com.tencent.imsdk.v2.V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1400000001, com.tencent.imsdk.v2.V2TIMSDKConfig())
        root.findViewById<View>(R.id.btn_detail_contact).performClick()
        // The chat start is queued on the application, not on the detail activity.
        val chat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TUIC2CChatActivity::class.java.name, chat.component!!.className)
        // chatId carries ROW's counterpartImUserId, not the order number or the nickname.
        assertEquals("t1", chat.getStringExtra("chatId"))

        // The cancel button is found by its text within the actions bar only.
        tapText(root.findViewById<LinearLayout>(R.id.actions_bar), "取消订单")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        // Only the call's presence is checked; the cancel answer returns the same pending row.
        waitFor { "POST /api/v1/order/orders/o1/cancel" in server.calls }
        // Ends the detail activity's lifecycle once the checks pass.
        detail.pause().stop().destroy()
    }

    companion object {
        private const val ROW = """{"orderNo":"o1","status":"pending","skillId":"s1","skillName":"王者","priceCoin":50,"rounds":2,"totalCoin":100,"counterpartNickname":"Lin","counterpartImUserId":"t1"}"""

        private val server = TestApiServer { call, _ ->
            when {
                // Any orders query, whatever its role, tab or page, gets the one row.
                call.startsWith("GET /api/v1/order/orders?") -> """{"code":0,"msg":"","data":{"total":1,"items":[$ROW]}}"""
                call == "GET /api/v1/order/orders/o1" -> """{"code":0,"msg":"","data":{"row":$ROW,"actions":["cancel","contact"]}}"""
                call == "POST /api/v1/order/orders/o1/cancel" -> """{"code":0,"msg":"","data":{"row":$ROW}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
