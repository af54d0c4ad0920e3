package app.profile2

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.clicks.ListItemSelectAdapter
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Another user's profile (page 98), opened from a square moment's author: shown from the server, then followed. Her
 * avatar opens the picture preview over the screen, and a tap on the picture closes it; it opens again after, and
 * nothing throws on the main thread (the preview's layout once held the pager where its code moves it as a frame's).
 */
@RunWith(RobolectricTestRunner::class)
class ViewAndFollowUserTest {

    @Test
    fun anotherUsersProfileIsShownAndFollowed() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // On the square tab the feed shows Luna's moment; tapping her avatar opens her profile.
        val main = startMainActivitySignedIn()
        val square = openFromTab(main, R.id.tab_square, 25)
        waitFor { square.findViewById<View>(R.id.list_moments) != null }
        rowsOf(square.findViewById(R.id.list_moments), 1)[0].findViewById<View>(R.id.img_avatar).performClick()
        val root = waitForPage(main, 98)
        val follow = root.findViewById<TextView>(R.id.btn_follow)
        waitFor { root.findViewById<LinearLayout>(R.id.list_feed).childCount == 1 }

        assertEquals("Luna", root.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("ID 70007", root.findViewById<TextView>(R.id.tv_user_id).text.toString())
        assertEquals("IP属地：浙江", root.findViewById<TextView>(R.id.tv_region).text.toString())
        assertEquals(listOf("#唱歌", "#游戏"), root.findViewById<LinearLayout>(R.id.list_tags).let { tags -> (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() } })
        assertEquals("sing with me", root.findViewById<LinearLayout>(R.id.list_feed).getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.bar_actions).visibility)
        assertEquals(app.getString(R.string.ui_follow), follow.text.toString())

        follow.performClick()
        waitFor { follow.isEnabled && follow.text.toString() == app.getString(R.string.ui_followed) }
        assertEquals(listOf("POST /api/v1/follows/u7"), followCalls)

        // Her avatar opens the preview: the picture grows from the avatar to fill the display (Robolectric's, a little
        // smaller than the phone's), and the indicator shows over it; a tap on the picture closes it, and it opens again.
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        val display = main.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
        fun onScreen(view: View) = IntArray(2).also(view::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        repeat(2) {
            tapOnScreen(root.findViewById(R.id.iv_avatar))
            waitFor { content.findViewById<View>(R.id.pager_images) != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val pager = content.findViewById<ViewPager2>(R.id.pager_images)
            val indicator = content.findViewById<TextView>(R.id.tv_indicator)
            layOutAsPhone(pager)
            assertEquals(listOf("/avatar/u7.png"), (pager.adapter as ListItemSelectAdapter).items.map { java.net.URI(it as String).path })
            val picture = (pager.getChildAt(0) as RecyclerView).getChildAt(0)
            assertEquals(display, onScreen(picture))
            assertEquals("1/1", indicator.text.toString())
            assertTrue(Rect(0, 0, 1080, 2340).contains(onScreen(indicator)) && indicator.width > 0)
            tapOnScreen(picture)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitFor { content.findViewById<View>(R.id.pager_images) == null }
        }
    }

    companion object {
        private val followCalls = java.util.Collections.synchronizedList(mutableListOf<String>())

        private val server = TestApiServer { _, request ->
            when (request.path!!.substringBefore('?')) {
                "/api/v1/users/u7/current-room" -> """{"code":0,"msg":""}""" // Luna is in no room, so her avatar opens her profile
                "/api/v1/users/u7" -> """{"code":0,"msg":"","data":{"userId":"u7","showId":"70007","nickname":"Luna","gender":"FEMALE"}}"""
                "/api/v1/profile/u7" -> """{"code":0,"msg":"","data":{"userId":"u7","showId":"70007","nickname":"Luna","gender":"FEMALE","avatarUrl":"${request.requestUrl!!.resolve("/avatar/u7.png")}","ipRegion":"浙江","tags":["唱歌"," ","游戏"],"followed":false}}"""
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
