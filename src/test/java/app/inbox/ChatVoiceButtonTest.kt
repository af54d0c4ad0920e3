package app.inbox

import com.brinobex.voice.testing.startAppStubServer
import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.openChatWithOnlyFriend
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Against the server stand-in: in a chat opened from the friends list (the kit's chat screen), the voice button opens page 66 over the chat. */
@RunWith(RobolectricTestRunner::class)
class ChatVoiceButtonTest {

    @Test
    fun theVoiceButtonOpensItsPageOverTheChat() {
        val (main, chat) = openChatWithOnlyFriend()
        waitForPage(chat.get(), 83).findViewById<View>(R.id.btn_voice).performClick()
        waitForPage(chat.get(), 66)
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
