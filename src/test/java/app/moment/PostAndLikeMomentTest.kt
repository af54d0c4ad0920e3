package app.moment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On the square tab a moment is posted with its publish button; a moment of the feed is opened on its detail page and liked there. */
@RunWith(RobolectricTestRunner::class)
class PostAndLikeMomentTest {

    @Test
    fun aMomentIsPostedFromTheSquareAndAFeedMomentIsLiked() {
        val activity = startMainActivitySignedIn()
        val square = openFromTab(activity, R.id.tab_square, 25)

        square.findViewById<TextView>(R.id.btn_publish).performClick()
        val publish = waitForPage(activity, 27)
        publish.findViewById<EditText>(R.id.et_content).setText("  sunny day  ")
        publish.findViewById<TextView>(R.id.btn_publish).performClick()
        waitFor { posted != null && openPage(activity, 27) == null && openPage(activity, 25) != null }
        assertEquals("""{"content":"sunny day","showIpRegion":false}""", posted)

        // The square's feed (its first pager page) shows the server's moment; tapping its card opens the detail page.
        waitFor { square.findViewById<View>(R.id.list_moments) != null }
        rowsOf(square.findViewById(R.id.list_moments), 1)[0].findViewById<View>(R.id.card_root).performClick()
        val detail = waitForPage(activity, 26)
        waitFor { detail.findViewById<TextView>(R.id.tv_like_count).text.toString() == "0" }
        assertEquals("sunny day", detail.findViewById<TextView>(R.id.tv_content).text.toString())
        detail.findViewById<View>(R.id.btn_like).performClick()
        waitFor { likes == 1 && detail.findViewById<TextView>(R.id.tv_like_count).text.toString() == "1" }
        assertTrue(detail.findViewById<View>(R.id.btn_like).isSelected)
    }

    companion object {
        @Volatile private var posted: String? = null
        @Volatile private var likes = 0

        private val server = TestApiServer { call, request ->
            when (call) {
                "POST /api/v1/moments" -> {
                    posted = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"momentId":"m1"}}"""
                }
                "GET /api/v1/moments?limit=20" -> """{"code":0,"msg":"","data":{"items":[{"momentId":"m1","author":{"userId":"u7","nickname":"Luna"},"content":"sunny day","likeCount":$likes}]}}"""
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
