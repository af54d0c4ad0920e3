package app.inbox

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.IM_SIG_U1
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openChatWithOnlyFriend
import com.brinobex.voice.testing.waitForPage
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the message tab's friends list a friend's row opens the chat with them; a typed text is sent over IM and lands in the peer's conversation. */
@RunWith(RobolectricTestRunner::class)
class SendChatMessageTest {

    @Test
    fun aFriendsRowOpensTheChatAndTheTypedTextReachesThePeer() {
        val (main, screen) = openChatWithOnlyFriend()

        // The chat kit's one-to-one screen opens for the friend's chat id.
        assertEquals("peer7", screen.get().intent.getStringExtra("chatId"))
        val root = waitForPage(screen.get(), 83)
        root.findViewById<EditText>(R.id.et_input).setText("  see you at eight ")
        root.findViewById<View>(R.id.btn_send).performClick()
        idle()

        // The page shows the sent message and clears the input.
        assertEquals(1, root.findViewById<LinearLayout>(R.id.list_chat).childCount)
        assertEquals("", root.findViewById<EditText>(R.id.et_input).text.toString())

        // The peer (its id without hyphens, lower-cased) has one unread message from u1.
        V2TIMManager.getInstance().login("peer7", "sig", null)
        var conversation: V2TIMConversation? = null
        V2TIMManager.getConversationManager().getConversation("c2c_u1", object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(c: V2TIMConversation) { conversation = c }
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
        assertEquals("see you at eight", conversation!!.lastMessage.textElem.text)
        assertEquals(1, conversation!!.unreadCount)
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/im/sig" -> IM_SIG_U1
                "GET /api/v1/friends" -> """{"code":0,"msg":"","data":[{"userId":"Peer-7","nickname":"Luna"}]}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
