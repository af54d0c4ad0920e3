package app.inbox

import com.brinobex.voice.testing.startAppStubServer
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openChatWithOnlyFriend
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.texts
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
 * Against the server stand-in: a chat with Kai, u1's one friend, opened from the friends list. His profile (98, from
 * the chat's name) offers the chat with him; after a message the message tab lists the chat under his name.
 */
@RunWith(RobolectricTestRunner::class)
class ChatNamesTest {

    @Test
    fun kaisChatShowsHisNameAndHisProfileOffersTheChat() {
        val (main, chat) = openChatWithOnlyFriend()
        val page = waitForPage(chat.get(), 83)
        page.findViewById<View>(R.id.tv_chat_name).performClick()
        tapText(waitForPage(chat.get(), 98), "私聊")
        assertEquals("u2", startedIntent(TUIC2CChatActivity::class.java).getStringExtra("chatId"))

        page.findViewById<EditText>(R.id.et_input).setText("hi Kai")
        page.findViewById<View>(R.id.btn_send).performClick()
        chat.pause().stop().destroy()
        // Back from the friends list to the message tab.
        main.get().supportFragmentManager.popBackStackImmediate()
        val list = waitForPage(main.get(), 82).findViewById<RecyclerView>(R.id.list_conversation)
        assertEquals(listOf("Kai"), texts(rowsOf(list, 1)[0]).filter { it == "Kai" || it == "u2" })
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
