package app.guild

import android.os.Looper
import android.view.ViewGroup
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

/** Guilds: the guild list shows the server's guilds in order; one is opened and the user applies to join it. */
@RunWith(RobolectricTestRunner::class)
class JoinGuildTest {

    @Test
    fun aGuildPickedFromTheListIsAppliedTo() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { !YouthModeGate.enabled() }

        // The guild entry (FragmentActions kind 11) opens the guild list, design page 103.
        activity.openDesignPage(103, true, false)
        val list = waitForPage(activity, 103).findViewById<LinearLayout>(R.id.list_guild)
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Star", "Moon"), (0 until list.childCount).map { list.getChildAt(it).contentDescription.toString().substringBefore('，') })

        // Tapping Moon opens its home page (104), which shows it with the join button.
        list.getChildAt(1).performClick()
        val home = waitForPage(activity, 104)
        val join = home.findViewById<TextView>(R.id.btn_join)
        waitFor { join.text.toString() == "申请加入" }
        assertEquals("Moon", home.findViewById<TextView>(R.id.tv_guild_name).text.toString())

        join.performClick()
        waitFor { join.text.toString() == "我的入会申请待审批" }
        assertEquals(1, joins)
        assertEquals("申请已提交，等待审核", ShadowToast.getTextOfLatestToast())
        assertFalse(join.isEnabled)
    }

    private fun waitForPage(activity: MainActivity, serial: Int): ViewGroup {
        var root: ViewGroup? = null
        waitFor {
            root = activity.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>()
                .lastOrNull { it.designPage?.serial == serial && it.isResumed }?.view as ViewGroup?
            root != null
        }
        return root!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; toast: ${ShadowToast.getTextOfLatestToast()}; joins: $joins" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private val server = MockWebServer()
        @Volatile private var joins = 0

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                    when ("${request.method} ${request.path}") {
                        "GET /api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
                        "GET /api/v1/guilds" -> """{"code":0,"msg":"","data":[""" +
                            """{"guildId":"g1","guildShowId":"801","name":"Star","leaderName":"Al","memberCount":30},""" +
                            """{"guildId":"g2","guildShowId":"802","name":"Moon","leaderName":"Bea","memberCount":12}]}"""
                        "GET /api/v1/guilds/mine" ->
                            if (joins == 0) """{"code":0,"msg":""}"""
                            else """{"code":0,"msg":"","data":{"guildId":"g2","name":"Moon","status":"pending","role":"member"}}"""
                        "GET /api/v1/guilds/g2" -> """{"code":0,"msg":"","data":{"guildId":"g2","guildShowId":"802","name":"Moon","rank":2,""" +
                            """"members":[{"userId":"b1","nickname":"Bea","role":"leader"}]}}"""
                        "GET /api/v1/guilds/g2/hot-rooms" -> """{"code":0,"msg":"","data":[]}"""
                        "POST /api/v1/guilds/g2/join" -> { joins++; """{"code":0,"msg":""}""" }
                        else -> """{"code":40400,"msg":"not here"}"""
                    },
                )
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
