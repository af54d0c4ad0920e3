package app.moment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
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
 * square's feed shows it first; it is opened on its detail page and liked there. The seed's two moments are liked
 * from their rows in the square's feed.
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

        tapOnScreen(square.findViewById<TextView>(R.id.btn_publish))
        val publish = waitForPage(activity, 27)
        publish.findViewById<EditText>(R.id.et_content).setText("  sunny day  ")
        tapOnScreen(publish.findViewById<TextView>(R.id.btn_publish))
        waitFor { openPage(activity, 27) == null && openPage(activity, 25) != null }
        val posted = server.db.where("moments", "authorId", "u1").single()
        assertEquals("sunny day", posted["content"])

        // The square's feed shows the new moment first; tapping its card opens the detail page.
        waitFor { feed.scrollToPosition(0); "sunny day" in texts(rowsOf(feed, 1)[0]) }
        tapOnScreen(rowsOf(feed, 1)[0].findViewById<View>(R.id.card_root))
        val detail = waitForPage(activity, 26)
        waitFor { detail.findViewById<TextView>(R.id.tv_like_count).text.toString() == "0" }
        tapOnScreen(detail.findViewById<View>(R.id.btn_like))
        waitFor { detail.findViewById<TextView>(R.id.tv_like_count).text.toString() == "1" && server.db.where("momentLikes", "momentId", posted["momentId"]).isNotEmpty() }
        assertTrue(detail.findViewById<View>(R.id.btn_like).isSelected)
        assertEquals(listOf("u1"), server.db.where("momentLikes", "momentId", posted["momentId"]).map { it["userId"] })
    }

    @Test
    fun twoMomentsAreLikedFromTheirSquareRows() {
        val activity = startMainActivitySignedIn()
        val square = openFromTab(activity, R.id.tab_square, 25)
        lateinit var feed: RecyclerView
        waitFor { square.findViewById<RecyclerView>(R.id.list_moments)?.also { feed = it } != null }
        // The row of the seed's moment m1 or m2, looked up again each time, as a changed row may be bound anew.
        val ids = listOf("m1", "m2")
        fun row(id: String): View {
            var row: View? = null
            waitFor {
                val at = (feed.adapter as MomentAdapter).currentList.indexOfFirst { it.momentId == id }
                if (at >= 0) feed.scrollToPosition(at)
                layOutAsPhone(feed)
                row = feed.findViewHolderForAdapterPosition(at)?.itemView?.takeIf { at >= 0 }
                row != null
            }
            return row!!
        }
        for (id in ids) tapOnScreen(row(id).findViewById(R.id.btn_like))

        waitFor { ids.all { id -> server.db.where("momentLikes", "momentId", id).isNotEmpty() } }
        for (id in ids) assertEquals(listOf("u1"), server.db.where("momentLikes", "momentId", id).map { it["userId"] })
        // Once the server has answered, each row's heart is on and its count is 1, flipped once.
        waitFor { ids.all { id -> row(id).findViewById<View>(R.id.btn_like).isSelected } }
        for (id in ids) assertEquals("1", row(id).findViewById<TextView>(R.id.tv_like_count).text.toString())
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startAppStubServer() }
        @AfterClass @JvmStatic fun stop() = stopAppStubServer(server)
    }
}
