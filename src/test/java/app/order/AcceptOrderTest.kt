package app.order

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.TestKeyStoreProvider
import im.session.UserSession
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** "My orders" on its talent tab lists the orders the talent received; accepting a pending one asks first, then accepts it on the server. */
@RunWith(RobolectricTestRunner::class)
class AcceptOrderTest {

    @Test
    fun talentAcceptsAPendingOrderFromTheOrderList() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        val intent = Intent(app, DesignPageActivity::class.java).putExtra("extra_serial", 128).putExtra("extra_target_id", "talent")
        val activity = Robolectric.buildActivity(DesignPageActivity::class.java, intent).setup().get()
        waitFor { !YouthModeGate.enabled() } // the app's own youth-mode poll finds it off

        // The talent tab's first status page ("all") lists the received order with accept and reject.
        fun actions(): List<TextView> {
            activity.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            val page = fragments(activity.supportFragmentManager).filterIsInstance<OrderListFragment2>()
                .firstOrNull { it.role == "talent" && it.tab == "all" && it.view != null } ?: return emptyList()
            val row = page.requireView().findViewById<RecyclerView>(R.id.list_orders).getChildAt(0) ?: return emptyList()
            assertEquals("Mia", row.findViewById<TextView>(R.id.tv_order_name).text.toString())
            val buttons = row.findViewById<ViewGroup>(R.id.ll_order_actions)
            return (0 until buttons.childCount).map { buttons.getChildAt(it) as TextView }
        }
        waitFor { actions().isNotEmpty() }
        assertEquals(listOf("同意接单", "拒绝接单"), actions().map { it.text.toString() })

        actions()[0].performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        waitFor { actions().firstOrNull()?.text?.toString() == "确认完成" } // the list reloads with the accepted order
        assertEquals(listOf("/api/v1/order/orders/o1/accept"), accepted)
        assertTrue(ShadowToast.showedToast("操作成功"))
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; last toast: ${ShadowToast.getTextOfLatestToast()}; requests: ${server.requestCount}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private val server = MockWebServer()
        private val accepted = java.util.concurrent.CopyOnWriteArrayList<String>()

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val path = request.path.orEmpty()
                    val status = if (accepted.isEmpty()) "pending" else "accepted"
                    val row = """{"orderNo":"o1","status":"$status","skillId":"s1","skillName":"王者","priceCoin":50,"rounds":2,"totalCoin":100,"counterpartNickname":"Mia"}"""
                    return MockResponse().setBody(when {
                        path == "/api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
                        path.startsWith("/api/v1/order/orders?role=talent&tab=all&page=0") -> """{"code":0,"msg":"","data":{"total":1,"items":[$row]}}"""
                        path.startsWith("/api/v1/order/orders?") -> """{"code":0,"msg":"","data":{"total":0,"items":[]}}"""
                        request.method == "POST" && path == "/api/v1/order/orders/o1/accept" -> {
                            accepted += path
                            """{"code":0,"msg":"","data":{"row":$row}}"""
                        }
                        else -> """{"code":40400,"msg":"not here"}"""
                    })
                }
            }
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.shutdown()
    }
}
