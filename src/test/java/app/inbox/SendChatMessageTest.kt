package app.inbox

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A text typed on the single-chat page is sent over IM and lands in the peer's conversation. */
@RunWith(RobolectricTestRunner::class)
class SendChatMessageTest {

    @Test
    fun typedTextReachesThePeersConversation() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        V2TIMManager.getInstance().login("u1", "sig", null)

        val intent = Intent(app, DesignPageActivity::class.java).putExtra("extra_serial", 83).putExtra("extra_target_id", "Peer-7")
        val activity = Robolectric.buildActivity(DesignPageActivity::class.java, intent).setup().get()
        val root = activity.supportFragmentManager.fragments.single().requireView()
        waitFor { !YouthModeGate.enabled() } // the app's own youth-mode poll finds it off, so chat is allowed
        root.findViewById<EditText>(R.id.et_input).setText("  see you at eight ")
        root.findViewById<android.view.View>(R.id.btn_send).performClick()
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
        private val server = TestApiServer { _, _ -> null }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
