/*
 * Builds a chat where u2 has sent u1 a recharge card, then, signed in as u1, opens that
 * conversation from the message tab and follows the card's button to the cashier and the cashier's
 * pay button to the points page. IM traffic goes through the V2TIMManager singleton, so the sent
 * message, the login flow and the conversation are process-wide state that the test resets or
 * deletes.
 */
package app.wallet.withdraw

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TuiLoginManager
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The cashier page (85): a friend's recharge invitation in the chat has a button that opens it (the cashier's web
 * view under its container), and its pay button goes on to the wallet's points page (53).
 */
@RunWith(RobolectricTestRunner::class)
class CashierPageTest {

    @Test
    fun aRechargeInvitationInTheChatOpensTheCashier() {
        // u2 sent u1 a recharge invitation card.
        V2TIMManager.getInstance().login("u2", "sig", null)
        val card = """{"businessID":"voice_recharge_card","version":1,"title":"帮我充值"}"""
        // The card goes to u1 as a custom message's raw bytes, sent while u2 is logged in.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(card.toByteArray()), "u1", null, 0, false, null, null)
        V2TIMManager.getInstance().logout(null)

        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val main = startMainScreenSignedIn()
        val list = openFromTab(main.get(), R.id.tab_message, 82).findViewById<RecyclerView>(R.id.list_conversation)
        rowsOf(list, 1)
        list.getChildAt(0).findViewById<View>(R.id.row_conversation).performClick()
        // Robolectric records a started intent instead of launching it, so the chat activity is
        // built by hand from this intent.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TUIC2CChatActivity::class.java.name, started.component!!.className)
        // Building from the started intent gives the chat activity that intent's extras.
        val chat = Robolectric.buildActivity(TUIC2CChatActivity::class.java, started).setup()
        val messages = waitForPage(chat.get(), 83).findViewById<LinearLayout>(R.id.list_chat)
        // The card reaches the chat list asynchronously, so the test waits for its title rather
        // than reading it at once.
        waitFor { messages.findViewById<TextView>(R.id.tv_recharge_title)?.text?.toString() == "帮我充值" }
        messages.findViewById<View>(R.id.btn_join_recharge).performClick()

        val cashier = waitForPage(chat.get(), 85)
        // The cashier's web view is expected as the container's first child.
        assertTrue(cashier.findViewById<FrameLayout>(R.id.web_cashier).getChildAt(0) is WebView)
        cashier.findViewById<View>(R.id.btn_go_pay).performClick()
        waitForPage(chat.get(), 53)

        // Deleting the conversation keeps this card out of later tests that share the IM state in
        // the same process.
        V2TIMManager.getConversationManager().deleteConversation("c2c_u2", null)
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
