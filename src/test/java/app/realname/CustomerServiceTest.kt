/*
 * Opens 客服 (page 132) from the Mine drawer and checks that the phone and serverID fields from GET
 * customer-service land in the two text views. It then advances the main looper by one second.
 * Afterwards no logout call may have gone out, the session must remain and the page must still be
 * open.
 */
package app.realname

import android.os.Looper
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Mine tab → drawer 客服: the page shows the service's phone and WeChat id from the server, and the user stays signed in on it. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest {

    @Test
    fun thePageShowsTheContactsAndKeepsTheUserSignedIn() {
        val activity = startMainActivitySignedIn()

        openMineDrawerEntry(activity, "客服", 132)
        val page = waitForPage(activity, 132)
        waitFor { page.findViewById<TextView>(R.id.tv_service_phone).text.toString() == "400-800-1234" }
        // The WeChat view shows the response's serverID value.
        assertEquals("voice_help", page.findViewById<TextView>(R.id.tv_service_wechat).text.toString())

        // The page's delayed step (240 ms) passes without a logout.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // server.calls records every request received, so a missing logout entry shows the delayed
        // step did not sign the user out.
        assertFalse("POST /api/v1/auth/logout" in server.calls)
        assertNotNull((RuntimeEnvironment.getApplication() as VoiceApplication).container.sessionStore.session)
        assertNotNull(openPage(activity, 132))
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/customer-service" -> """{"code":0,"msg":"","data":{"phone":"400-800-1234","serverID":"voice_help"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
