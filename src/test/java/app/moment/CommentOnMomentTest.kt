package app.moment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapText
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * A moment of the square's feed is opened on its detail page (26) and commented there twice, against the server
 * stand-in: each text goes to the server, the input clears and the comment list shows both; the favorite button
 * favorites it. 评论 on a card comments from the card's own sheet.
 */
@RunWith(RobolectricTestRunner::class)
class CommentOnMomentTest {

    @Test
    fun commentsAreSentFromTheMomentsDetailPageAndListed() {
        val main = startMainActivitySignedIn()
        val square = openFromTab(main, R.id.tab_square, 25)
        lateinit var feed: RecyclerView
        waitFor { square.findViewById<RecyclerView>(R.id.list_moments)?.also { feed = it } != null }
        tapOnScreen(rowsOf(feed, 2).single { "今晚的夜聊房见～" in texts(it) }.findViewById(R.id.card_root))

        val detail = waitForPage(main, 26)
        val input = detail.findViewById<EditText>(R.id.et_comment)
        val list = detail.findViewById<RecyclerView>(R.id.list_comments)
        waitFor { "今晚的夜聊房见～" in texts(detail) }
        for ((count, text) in listOf("nice view", "see you there").withIndex()) {
            input.setText("  $text ")
            tapOnScreen(detail.findViewById(R.id.btn_send))
            waitFor { input.text.isEmpty() && list.adapter!!.itemCount == count + 1 }
        }
        val shown = rowsOf(list, 2).flatMap { texts(it) }
        assertTrue(shown.toString(), "nice view" in shown && "see you there" in shown)
        assertEquals(listOf("nice view", "see you there"), server.db.where("momentComments", "momentId", "m1").map { it["content"] })

        // The favorite button beside it favorites the moment, and the server's count shows.
        tapOnScreen(detail.findViewById(R.id.btn_favorite))
        waitFor { detail.findViewById<TextView>(R.id.tv_favorite_count).text.toString() == "1" }
    }

    /** 评论 on a card opens the comment sheet: an empty comment is refused, and two comments reach the server. */
    @Test
    fun commentsAreSentFromTheCardsCommentSheet() {
        val main = startMainActivitySignedIn()
        val square = openFromTab(main, R.id.tab_square, 25)
        lateinit var feed: RecyclerView
        waitFor { square.findViewById<RecyclerView>(R.id.list_moments)?.also { feed = it } != null }
        // The empty one is refused with the code's toast and the sheet stays; each sent one closes it.
        for (text in listOf("", "good morning", "coffee's on me")) {
            val sheet = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: run {
                tapOnScreen(rowsOf(feed, 2).single { "早安，咖啡已备好" in texts(it) }.findViewById(R.id.action_comment))
                ShadowDialog.getLatestDialog()
            }
            sheet.window!!.decorView.allViews().filterIsInstance<EditText>().single().setText(text)
            tapText(sheet.window!!.decorView, "发送")
            if (text.isEmpty()) assertTrue(sheet.isShowing && ShadowToast.showedToast("请输入评论或选择媒体")) else waitFor { !sheet.isShowing }
        }
        assertEquals(listOf("good morning", "coffee's on me"), server.db.where("momentComments", "momentId", "m2").map { it["content"] })
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startAppStubServer() }
        @AfterClass @JvmStatic fun stop() = stopAppStubServer(server)
    }
}
