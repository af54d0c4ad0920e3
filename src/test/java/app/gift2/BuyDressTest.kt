package app.gift2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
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

/** The mall's buy page (the route a shelf item opens) prices the item per duration; buying for 30 days pays in coins on the server. */
@RunWith(RobolectricTestRunner::class)
class BuyDressTest {

    @Test
    fun aVehicleIsBoughtForThirtyDaysWithCoins() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        val intent = Intent(app, DesignPageActivity::class.java).putExtra("extra_serial", 117).putExtra("extra_target_id", "mall:VEHICLE:g7")
        val activity = Robolectric.buildActivity(DesignPageActivity::class.java, intent).setup().get()
        waitFor { !YouthModeGate.enabled() } // the app's own youth-mode poll finds it off
        val root = activity.supportFragmentManager.fragments.single().requireView()
        val price = root.findViewById<TextView>(R.id.tv_buy_price)
        waitFor { root.findViewById<TextView>(R.id.tv_buy_name).text.toString() == "Comet" }
        assertEquals("300金币/7天", price.text.toString())

        root.findViewById<View>(R.id.rb_day_30).performClick()
        assertEquals("900金币/30天", price.text.toString())
        root.findViewById<View>(R.id.btn_buy).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("900金币/30天", confirm.findViewById<TextView>(R.id.tv_confirm_price).text.toString())
        confirm.findViewById<View>(R.id.btn_dialog_confirm).performClick()

        waitFor { activity.isFinishing } // bought: the page goes back
        assertEquals("""{"giftId":"g7","durationDays":30}""", bought)
        assertTrue(ShadowToast.showedToast("购买成功"))
    }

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
        @Volatile private var bought: String? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                    when (request.path.orEmpty().substringBefore("?") + " " + request.requestUrl?.queryParameter("type")) {
                        "/api/v1/account/youth-mode null" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
                        "/api/v1/gifts VEHICLE" -> """{"code":0,"msg":"","data":{"total":1,"items":[{"giftId":"g7","name":"Comet","giftType":"VEHICLE",""" +
                            """"priceCoinMinor":300,"durationDays":7,"durationPrices":[{"days":1,"priceCoinMinor":60},{"days":7,"priceCoinMinor":300},{"days":30,"priceCoinMinor":900}]}]}}"""
                        "/api/v1/mall/buy null" -> {
                            bought = request.body.readUtf8()
                            """{"code":0,"msg":"","data":{"coinMinor":100,"expireAt":"2027-01-16"}}"""
                        }
                        else -> """{"code":40400,"msg":"not here"}"""
                    },
                )
            }
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.shutdown()
    }
}
