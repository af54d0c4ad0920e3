package app.realname

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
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
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.home.DesignPageFragment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Blocking a user: the chat's settings page (86, as the chat's menu opens it for the partner) puts the user on the IM blacklist with its switch, and shows them blocked when opened again. */
@RunWith(RobolectricTestRunner::class)
class BlockUserTest {

    @Test
    fun theSwitchBlocksTheChatPartner() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { !YouthModeGate.enabled() }

        activity.openDesignPage(86, "u7", true)
        val block = waitForPage(activity, 86).findViewById<Switch>(R.id.sw_blacklist)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(block.isChecked)
        block.performClick()
        waitFor { blackList().contains("u7") }

        activity.supportFragmentManager.popBackStackImmediate()
        activity.openDesignPage(86, "u7", true)
        val again = waitForPage(activity, 86).findViewById<Switch>(R.id.sw_blacklist)
        waitFor { again !== block && again.isChecked }
    }

    private fun blackList(): List<String> {
        val ids = CopyOnWriteArrayList<String>()
        V2TIMManager.getFriendshipManager().getBlackList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(result: List<V2TIMFriendInfo>) { result.forEach { ids += it.userID } }
            override fun onError(code: Int, desc: String?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return ids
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
            check(System.currentTimeMillis() < end) { "timed out; toast: ${ShadowToast.getTextOfLatestToast()}; requests: $bodies" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private val server = MockWebServer()
        private val bodies = ConcurrentHashMap<String, String>()

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val call = "${request.method} ${request.path}"
                    bodies[call] = request.body.readUtf8()
                    return MockResponse().setBody(
                        when (call) {
                            "GET /api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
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
