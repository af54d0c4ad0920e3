package app.inbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.touchAt
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Against the server stand-in, where u1 owns a room and so may see new users: the message tab shows 新人广场, which opens
 * the newbie square (144), titled 新人推荐 on top; it lists the server's other users and takes a finger's touch on its
 * lower half; a user's 打招呼 opens a chat with that user.
 */
@RunWith(RobolectricTestRunner::class)
class NewbieSquareTest {

    @Test
    fun aNewUserIsGreetedFromTheNewbieSquare() {
        val main = startMainScreenSignedIn()
        main.get().bottom.selectedItemId = R.id.tab_message
        val row = waitForPage(main.get(), 82).findViewById<View>(R.id.row_newbie)
        waitFor { row.visibility == View.VISIBLE }
        tapOnScreen(row)
        val page = waitForPage(main.get(), 144)
        val list = page.findViewById<RecyclerView>(R.id.list_newbies)
        val zoe = rowsOf(list, 2).single { "Zoe" in texts(it) } // newest first: 客服, then Zoe
        // A finger anywhere on the page's lower half reaches the list; the title 新人推荐 stands above it.
        layOutAsPhone(page)
        val at = IntArray(2).also(page::getLocationInWindow)
        touchAt(page, at[0] + page.width / 2f, at[1] + page.height * 3 / 4f)
        val title = page.findViewById<View>(R.id.tv_page_title)
        assertEquals(true, title.isShown && windowTop(title) + title.height <= windowTop(list))

        tapOnScreen(zoe.findViewById(R.id.btn_newbie_greet))
        assertEquals("u5", startedIntent(TUIC2CChatActivity::class.java).getStringExtra("chatId"))
        main.pause().stop().destroy()
    }

    private fun windowTop(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
