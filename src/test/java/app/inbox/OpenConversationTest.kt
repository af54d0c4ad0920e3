/*
 * Seeds an IM conversation by logging in as peer8 and sending a text to u1, then signs the app in
 * and opens the message tab. It checks that the conversation row shows that text, that tapping it
 * starts the one-to-one chat activity for peer8, and that its delete button empties the list. The
 * TestApiServer answers only the exact IM signature request, and the handler returns null for any
 * other call.
 */
package app.inbox

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.IM_SIG_U1
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import app.callbacks.TuiLoginManager
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The message tab lists the user's IM conversations: tapping a row opens that chat, its delete button removes it. */
@RunWith(RobolectricTestRunner::class)
class OpenConversationTest {

    @Test
    fun aConversationRowOpensItsChatAndItsDeleteRemovesIt() {
        // peer8 wrote to u1 earlier.
        V2TIMManager.getInstance().login("peer8", "sig", null)
        // Sent before the app signs in, so the conversation already exists when the list loads;
        // the null callbacks leave the send unobserved.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hi there"), "u1", null, 0, false, null, null)
        // Logging out ends the peer8 login before the app starts its own IM login.
        V2TIMManager.getInstance().logout(null)

        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val main = startMainActivitySignedIn()
        val list = openFromTab(main, R.id.tab_message, 82).findViewById<RecyclerView>(R.id.list_conversation)
        // Exactly one row is expected, and it is the seeded conversation.
        val row = rowsOf(list, 1)[0]
        assertEquals("hi there", row.findViewById<TextView>(R.id.tv_last_msg).text.toString())

        row.findViewById<View>(R.id.row_conversation).performClick()
        // The tap starts an activity rather than a page, so the application shadow records the
        // intent, and nextStartedActivity takes it off that queue.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TUIC2CChatActivity::class.java.name, started.component!!.className)
        assertEquals("peer8", started.getStringExtra("chatId"))

        row.findViewById<View>(R.id.btn_delete).performClick()
        // Deletion finishes asynchronously, so the test polls until the adapter holds no items.
        waitFor { list.adapter!!.itemCount == 0 }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/im/sig" -> IM_SIG_U1
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
