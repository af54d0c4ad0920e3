/*
 * Opens another user's profile from the square tab, checks that page 98 fills in from a fake API
 * server, and then follows that user. The test taps the first moment's avatar, waits for page 98's
 * feed, and compares each field with the server's answers. It then taps follow and checks the
 * button and the recorded requests. The companion's handler answers by path with the query
 * removed. followCalls collects each follow request, so the test can check that exactly one POST
 * was sent.
 */
package app.profile2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Another user's profile (page 98), opened from a square moment's author: shown from the server, then followed. */
@RunWith(RobolectricTestRunner::class)
class ViewAndFollowUserTest {

    @Test
    fun anotherUsersProfileIsShownAndFollowed() {
        // The application context is used to read the follow strings, so the checks compare
        // against the same resources the page uses.
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // On the square tab the feed shows Luna's moment; tapping her avatar opens her profile.
        val main = startMainActivitySignedIn()
        val square = openFromTab(main, R.id.tab_square, 25)
        waitFor { square.findViewById<View>(R.id.list_moments) != null }
        // The square feed's first row holds the moment whose author is u7 (Luna), so its avatar
        // leads to u7's profile.
        rowsOf(square.findViewById(R.id.list_moments), 1)[0].findViewById<View>(R.id.img_avatar).performClick()
        val root = waitForPage(main, 98)
        val follow = root.findViewById<TextView>(R.id.btn_follow)
        // The feed's single row comes from the one item in the /api/v1/moments answer; the checks
        // below read the page only after that row is there.
        waitFor { root.findViewById<LinearLayout>(R.id.list_feed).childCount == 1 }

        assertEquals("Luna", root.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("ID 70007", root.findViewById<TextView>(R.id.tv_user_id).text.toString())
        // The text is built from the profile's ipRegion, 浙江, with a prefix added.
        assertEquals("IP属地：浙江", root.findViewById<TextView>(R.id.tv_region).text.toString())
        // The server sends three tags, 唱歌, a blank one and 游戏. Only two chips appear, each with #
        // in front, so the blank tag is dropped.
        assertEquals(listOf("#唱歌", "#游戏"), root.findViewById<LinearLayout>(R.id.list_tags).let { tags -> (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() } })
        // The server's content " sing with me " has spaces at both ends; the row shows it trimmed.
        assertEquals("sing with me", root.findViewById<LinearLayout>(R.id.list_feed).getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.bar_actions).visibility)
        // The profile says followed is false, so the button first reads ui_follow.
        assertEquals(app.getString(R.string.ui_follow), follow.text.toString())

        follow.performClick()
        // The wait needs isEnabled as well as the new text, so it passes only once the button can
        // be tapped again after the follow call.
        waitFor { follow.isEnabled && follow.text.toString() == app.getString(R.string.ui_followed) }
        // A second follow request would make this list longer and fail the check.
        assertEquals(listOf("POST /api/v1/follows/u7"), followCalls)
    }

    companion object {
        /**
         * The list is synchronized because both the server's handler and the test touch it.
         */
        private val followCalls = java.util.Collections.synchronizedList(mutableListOf<String>())

        /**
         * Any path not listed below gets null from the handler.
         */
        private val server = TestApiServer { _, request ->
            when (request.path!!.substringBefore('?')) {
                "/api/v1/users/u7/current-room" -> """{"code":0,"msg":""}""" // Luna is in no room, so her avatar opens her profile
                "/api/v1/users/u7" -> """{"code":0,"msg":"","data":{"userId":"u7","showId":"70007","nickname":"Luna","gender":"FEMALE"}}"""
                "/api/v1/profile/u7" -> """{"code":0,"msg":"","data":{"userId":"u7","showId":"70007","nickname":"Luna","gender":"FEMALE","ipRegion":"浙江","tags":["唱歌"," ","游戏"],"followed":false}}"""
                "/api/v1/moments" -> """{"code":0,"msg":"","data":{"items":[{"momentId":"m3","author":{"userId":"u7","nickname":"Luna"},"content":" sing with me "}]}}"""
                "/api/v1/follows/u7" -> { followCalls += "${request.method} ${request.path}"; """{"code":0,"msg":"","data":{"isFriend":false}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
