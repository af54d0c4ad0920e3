package app.inbox

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.tencent.imsdk.v2.V2TIMConversation
import app.callbacks.TuiLoginManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From the message tab's friends list a friend's row opens the chat with them; a typed text is sent over IM and lands in the peer's conversation. */
@RunWith(RobolectricTestRunner::class)
class SendChatMessageTest {

    @Test
    fun aFriendsRowOpensTheChatAndTheTypedTextReachesThePeer() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val main = startMainActivitySignedIn()
        main.bottom.selectedItemId = R.id.tab_message
        waitFor { V2TIMManager.getInstance().loginUser == "u1" } // the message tab logs the app into IM
        waitForPage(main, 82).findViewById<View>(R.id.btn_friends).performClick()
        val friends = waitForPage(main, 97).findViewById<LinearLayout>(R.id.list_friends)
        waitFor { friends.childCount == 1 && friends.getChildAt(0).hasOnClickListeners() }
        friends.getChildAt(0).performClick()

        // The chat kit's one-to-one screen opens by name for the friend's chat id.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TUIC2CChatActivity::class.java.name, started.component!!.className)
        assertEquals("peer7", started.getStringExtra("chatId"))
        val chat = Robolectric.buildActivity(TUIC2CChatActivity::class.java, started).setup().get()
        val root = waitForPage(chat, 83)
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
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/im/sig" -> """{"code":0,"msg":"","data":{"sdkAppId":1400000001,"userId":"u1","userSig":"sig-1","expireSeconds":86400}}"""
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
