package app.realname

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.ui.main.MainActivity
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
import ui.home.DesignPageFragment
import java.util.concurrent.CopyOnWriteArrayList

/** Settings → blacklist: the page lists the users the server says are blocked; switching one off unblocks them (DELETE blocks/{id}) and drops the row. */
@RunWith(RobolectricTestRunner::class)
class UnblockUserTest {

    @Test
    fun aBlockedUserIsUnblockedFromTheList() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { !YouthModeGate.enabled() }

        activity.openDesignPage(133, true, false)
        waitForPage(activity, 133).findViewById<View>(R.id.row_blacklist).performClick()
        val list = waitForPage(activity, 137).findViewById<LinearLayout>(R.id.list_blocks)
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Ann", "Bob"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals("ID 902", list.getChildAt(1).findViewById<TextView>(R.id.tv_id).text.toString())

        val bob = list.getChildAt(1).findViewById<CompoundButton>(R.id.sw_block)
        assertTrue(bob.isChecked)
        bob.performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "已解除拉黑" }
        assertTrue(calls.contains("DELETE /api/v1/blocks/u9"))
        assertEquals(1, list.childCount)
        assertEquals("Ann", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
    }

    private fun openPage(activity: MainActivity, serial: Int): ViewGroup? =
        activity.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>()
            .lastOrNull { it.designPage?.serial == serial && it.isResumed }?.view as ViewGroup?

    private fun waitForPage(activity: MainActivity, serial: Int): ViewGroup {
        waitFor { openPage(activity, serial) != null }
        return openPage(activity, serial)!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; toast: ${ShadowToast.getTextOfLatestToast()}; requests: $calls" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private val server = MockWebServer()
        private val calls = CopyOnWriteArrayList<String>()

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val call = "${request.method} ${request.path}"
                    calls += call
                    return MockResponse().setBody(
                        when (call) {
                            "GET /api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
                            "GET /api/v1/blocks" -> """{"code":0,"msg":"","data":[""" +
                                """{"userId":"u8","showId":"901","nickname":"Ann"},{"userId":"u9","showId":"902","nickname":"Bob"}]}"""
                            "DELETE /api/v1/blocks/u9" -> """{"code":0,"msg":""}"""
                            else -> """{"code":40400,"msg":"not here"}"""
                        },
                    )
                }
            }
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("voice.api.base_url")
            server.shutdown()
        }
    }
}
