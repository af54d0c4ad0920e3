package app.gift2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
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
import org.robolectric.shadows.ShadowToast

/** "My dress" lists the avatar frames the user owns; picking one and tapping equip wears it on the server. */
@RunWith(RobolectricTestRunner::class)
class WearDressTest {

    @Test
    fun anOwnedAvatarFrameIsPickedAndWorn() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        val intent = Intent(app, DesignPageActivity::class.java).putExtra("extra_serial", 55)
        val activity = Robolectric.buildActivity(DesignPageActivity::class.java, intent).setup().get()
        waitFor { !YouthModeGate.enabled() } // the app's own youth-mode poll finds it off
        val root = activity.supportFragmentManager.fragments.single().requireView()
        val status = root.findViewById<TextView>(R.id.tv_dress_status)

        // The frames tab lists both owned frames; the first is picked at once, and a tap picks the second.
        fun cards(): List<View> {
            activity.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            val grid = root.findViewById<RecyclerView?>(R.id.rv_backpack) ?: return emptyList()
            return (0 until grid.childCount).map(grid::getChildAt)
        }
        waitFor { cards().size == 2 }
        assertEquals("Gold Ring", status.text.toString())
        cards()[1].performClick()
        idle()
        assertEquals("Moon Halo", status.text.toString())

        root.findViewById<View>(R.id.btn_equip).performClick()
        waitFor { equipped != null && ShadowToast.showedToast("已装扮") }
        assertEquals("""{"giftId":"f2"}""", equipped)
        assertEquals(activity.getString(R.string.ui_dress_equipped), status.text.toString())
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; last toast: ${ShadowToast.getTextOfLatestToast()}; requests: ${server.requestCount}" }
            idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private val server = MockWebServer()
        @Volatile private var equipped: String? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                    when ("${request.method} ${request.path}") {
                        "GET /api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
                        "GET /api/v1/backpack" -> """{"code":0,"msg":"","data":[{"giftId":"f1","name":"Gold Ring","giftType":"AVATAR_FRAME","count":1},""" +
                            """{"giftId":"f2","name":"Moon Halo","giftType":"AVATAR_FRAME","count":1,"expireAt":"2027-01-16"},{"giftId":"v1","name":"Comet","giftType":"VEHICLE","count":1}]}"""
                        "POST /api/v1/mall/equip" -> {
                            equipped = request.body.readUtf8()
                            """{"code":0,"msg":"","data":{"coinMinor":0}}"""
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
