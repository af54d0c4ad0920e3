package app.moment

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import org.robolectric.RuntimeEnvironment
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.lantaren.core.DesignPageActivity
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.home.DesignPageFragment

/** A moment is posted from the publish page, then opened on its detail page and liked there. */
@RunWith(RobolectricTestRunner::class)
class PostAndLikeMomentTest {

    @Test
    fun postedMomentIsLikedOnItsDetailPage() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))

        // The publish page opens over another page, as the square opens it, and closes once posted.
        val host = Robolectric.buildActivity(DesignPageActivity::class.java, page(26, null)).setup().get()
        waitFor { !YouthModeGate.enabled() } // the app's own youth-mode poll finds it off
        (host.supportFragmentManager.fragments.single() as DesignPageFragment).openPage(27)
        idle()
        val publish = host.supportFragmentManager.fragments.last() as DesignPageFragment
        publish.requireView().findViewById<EditText>(R.id.et_content).setText("  sunny day  ")
        publish.requireView().findViewById<TextView>(R.id.btn_publish).performClick()
        waitFor { host.supportFragmentManager.backStackEntryCount == 0 && !publish.isAdded }
        assertEquals("""{"content":"sunny day","showIpRegion":false}""", posted)

        val detail = Robolectric.buildActivity(DesignPageActivity::class.java, page(26, "m1")).setup().get()
        val root = detail.supportFragmentManager.fragments.single().requireView()
        waitFor { root.findViewById<TextView>(R.id.tv_like_count).text.toString() == "0" }
        assertEquals("sunny day", root.findViewById<TextView>(R.id.tv_content).text.toString())
        root.findViewById<android.view.View>(R.id.btn_like).performClick()
        waitFor { likes == 1 }
        repeat(20) { Thread.sleep(10); idle() } // the like's answer is handled before the counts are read
        assertEquals("1", root.findViewById<TextView>(R.id.tv_like_count).text.toString())
        assertTrue(root.findViewById<android.view.View>(R.id.btn_like).isSelected)
    }

    private fun page(serial: Int, target: String?) = Intent(RuntimeEnvironment.getApplication(), DesignPageActivity::class.java)
        .putExtra("extra_serial", serial).putExtra("extra_target_id", target)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        @Volatile private var posted: String? = null
        @Volatile private var likes = 0

        private val server = TestApiServer { call, request ->
            when (call) {
                "POST /api/v1/moments" -> {
                    posted = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"momentId":"m1"}}"""
                }
                "GET /api/v1/moments/m1" -> """{"code":0,"msg":"","data":{"moment":{"momentId":"m1","content":"sunny day","likeCount":$likes,"liked":${likes > 0}},"comments":[]}}"""
                "POST /api/v1/moments/m1/like" -> { likes++; """{"code":0,"msg":"","data":{"liked":true,"likeCount":$likes}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
