package app.inbox

import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.openChatWithOnlyFriend
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Against the server stand-in: in the chat with Kai, the kit's 快捷语 lists the phrases, and the one picked is sent and drawn in the open chat. */
@RunWith(RobolectricTestRunner::class)
class ChatQuickPhraseTest {

    @Test
    fun aPickedQuickPhraseIsDrawnInTheOpenChat() {
        val (main, chat) = openChatWithOnlyFriend()
        val list = waitForPage(chat.get(), 83).findViewById<LinearLayout>(R.id.list_chat)
        tapText(chat.get().window.decorView, "快捷语")
        val phrase = "你好呀，很高兴认识你～"
        // The picker is a bottom sheet, whose window isn't laid out here: its item is clicked directly.
        waitFor { viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, phrase) != null }
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, phrase)!!.performClick()
        waitFor { list.childCount == 1 }
        assertTrue(texts(list).contains(phrase))
        chat.pause().stop().destroy()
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
