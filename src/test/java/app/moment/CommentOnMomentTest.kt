package app.moment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A moment of the square's feed is opened on its detail page (26) and commented there: the typed text goes to the server and the input clears; the favorite button favorites it. */
@RunWith(RobolectricTestRunner::class)
class CommentOnMomentTest {

    @Test
    fun aCommentIsSentFromTheMomentsDetailPage() {
        val main = startMainActivitySignedIn()
        val square = openFromTab(main, R.id.tab_square, 25)
        lateinit var feed: RecyclerView
        waitFor { square.findViewById<RecyclerView>(R.id.list_moments)?.also { feed = it } != null }
        rowsOf(feed, 1)[0].findViewById<View>(R.id.card_root).performClick()

        val detail = waitForPage(main, 26)
        waitFor { "GET /api/v1/moments/m1" in server.calls }
        val input = detail.findViewById<EditText>(R.id.et_comment)
        input.setText("  nice view ")
        detail.findViewById<View>(R.id.btn_send).performClick()
        waitFor { comment != null && input.text.isEmpty() }
        assertEquals(true, comment!!.contains("\"content\":\"nice view\""))

        // The favorite button beside it sends the same account check, and the server's count shows.
        detail.findViewById<View>(R.id.btn_favorite).performClick()
        waitFor { "PUT /api/v1/moments/m1/favorite" in server.calls && detail.findViewById<TextView>(R.id.tv_favorite_count).text.toString() == "1" }
    }

    companion object {
        @Volatile private var comment: String? = null

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/moments?limit=20" -> """{"code":0,"msg":"","data":{"items":[{"momentId":"m1","author":{"userId":"u7","nickname":"Luna"},"content":"sunset"}]}}"""
                "GET /api/v1/moments/m1" -> """{"code":0,"msg":"","data":{"moment":{"momentId":"m1","author":{"userId":"u7","nickname":"Luna"},"content":"sunset"},"comments":[]}}"""
                "POST /api/v1/moments/m1/comments" -> {
                    comment = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"commentId":"c1","content":"nice view","author":{"userId":"u1","nickname":"Mia"}}}"""
                }
                "PUT /api/v1/moments/m1/favorite" -> """{"code":0,"msg":"","data":{"favorited":true,"favoriteCount":1}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
