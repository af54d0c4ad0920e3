package app.moment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Against the server stand-in: on the square tab a moment is posted with its publish button, and on returning the
 * square's feed shows it first; it is opened on its detail page and liked there.
 */
@RunWith(RobolectricTestRunner::class)
class PostAndLikeMomentTest {

    @Test
    fun aMomentIsPostedFromTheSquareAndShowsInItsFeed() {
        val activity = startMainActivitySignedIn()
        val square = openFromTab(activity, R.id.tab_square, 25)
        lateinit var feed: RecyclerView
        waitFor { square.findViewById<RecyclerView>(R.id.list_moments)?.also { feed = it } != null }
        rowsOf(feed, 2)

        square.findViewById<TextView>(R.id.btn_publish).performClick()
        val publish = waitForPage(activity, 27)
        publish.findViewById<EditText>(R.id.et_content).setText("  sunny day  ")
        publish.findViewById<TextView>(R.id.btn_publish).performClick()
        waitFor { openPage(activity, 27) == null && openPage(activity, 25) != null }
        assertEquals("sunny day", server.db.where("moments", "authorId", "u1").single()["content"])

        // The square's feed shows the new moment first; tapping its card opens the detail page.
        waitFor { feed.scrollToPosition(0); "sunny day" in texts(rowsOf(feed, 1)[0]) }
        rowsOf(feed, 1)[0].findViewById<View>(R.id.card_root).performClick()
        val detail = waitForPage(activity, 26)
        waitFor { detail.findViewById<TextView>(R.id.tv_like_count).text.toString() == "0" }
        detail.findViewById<View>(R.id.btn_like).performClick()
        waitFor { detail.findViewById<TextView>(R.id.tv_like_count).text.toString() == "1" && server.db.table("momentLikes").isNotEmpty() }
        assertTrue(detail.findViewById<View>(R.id.btn_like).isSelected)
        assertEquals(listOf("u1"), server.db.table("momentLikes").map { it["userId"] })
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startAppStubServer() }
        @AfterClass @JvmStatic fun stop() = stopAppStubServer(server)
    }
}
