/*
 * Drives the signed-in main activity from the Mine tab's videos to the video detail page, with
 * each API call answered by a TestApiServer whose handler maps a "METHOD path" string to a JSON
 * body. The list and the detail call both return the single VIDEO record, so the tile, nickname,
 * description and like count all come from that one object. The like is checked only through the
 * server's recorded calls.
 */
package app.moment

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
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

/** The video detail page 32 from the Mine tab's videos: a tap on a video's tile opens it and loads the video (GET videos/{id}); its like button likes it. */
@RunWith(RobolectricTestRunner::class)
class OpenVideoDetailTest {

    @Test
    fun aVideoTileOpensItsDetailPage() {
        val activity = startMainActivitySignedIn()
        val mine = openFromMineTab(activity, 92)
        mine.findViewById<View>(R.id.mine_tab_videos).performClick()
        val tiles = ArrayList<View>()
        // findViewsWithText fills the list in place, so the lambda reruns the search into the same
        // list until a view carries the title as its content description; first() then gives a
        // matching tile.
        waitFor { tiles.also { mine.findViewsWithText(it, "Sea waves", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.isNotEmpty() }
        tiles.first().performClick()

        val detail = waitForPage(activity, 32)
        // Waiting on the nickname first lets the detail answer bind before the description and
        // like count are read; "3" is VIDEO's likeCount as text.
        waitFor { detail.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Luna" }
        assertEquals("Sea waves", detail.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals("3", detail.findViewById<TextView>(R.id.tv_like).text.toString())

        // Its like button likes the video.
        detail.findViewById<View>(R.id.btn_like).performClick()
        // Only the call's key is checked; the handler answers the like with code 0 and no data.
        waitFor { "POST /api/v1/videos/v1/like" in server.calls }
    }

    companion object {
        private const val VIDEO = """{"videoId":"v1","author":{"userId":"u7","nickname":"Luna"},"videoKey":"videos/v1.mp4","title":"Sea waves","likeCount":3,"status":"approved"}"""

        /**
         * Calls with no exact match fall through to a match on the part before '?', so the profile
         * routes answer whatever query they carry; every other call gets null.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/videos?userId=u1&limit=20" -> """{"code":0,"msg":"","data":{"items":[$VIDEO]}}"""
                "GET /api/v1/videos/v1" -> """{"code":0,"msg":"","data":$VIDEO}"""
                "POST /api/v1/videos/v1/like" -> """{"code":0,"msg":""}"""
                else -> when (call.substringBefore('?')) {
                    "GET /api/v1/users/me/profile", "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                    else -> null
                }
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
