/*
 * Drives the chat kit's partner settings from an open chat, then checks the block switch against
 * the IM SDK's blacklist, with the app's stub server running for the whole class. The test opens
 * the only friend's chat, taps 设置 to reach page 86 and flips the switch. It then polls blackList()
 * until u2 appears. Reopening the page must give a new switch that reads checked.
 */
package app.realname

import com.brinobex.voice.testing.startAppStubServer
import android.os.Looper
import android.widget.Switch
import com.brinobex.voice.R
import com.brinobex.voice.testing.openChatWithOnlyFriend
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Against the server stand-in: blocking a chat partner. In the chat with Kai (from the friends list), the chat kit's
 * settings control opens the partner's settings (86), whose switch puts him on the IM blacklist; opened again, it shows
 * him blocked.
 */
@RunWith(RobolectricTestRunner::class)
class BlockUserTest {

    @Test
    fun theSwitchBlocksTheChatPartner() {
        val (main, chat) = openChatWithOnlyFriend()
        waitForPage(chat.get(), 83)
        tapText(chat.get().window.decorView, "设置")
        val block = waitForPage(chat.get(), 86).findViewById<Switch>(R.id.sw_blacklist)
        // Runs queued main-looper work first, so any work that sets the switch has happened before
        // its state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(block.isChecked)
        block.performClick()
        // The IM call answers asynchronously, so the blacklist is fetched again on each poll
        // rather than once.
        waitFor { blackList().contains("u2") }

        chat.get().supportFragmentManager.popBackStackImmediate()
        tapText(chat.get().window.decorView, "设置")
        val again = waitForPage(chat.get(), 86).findViewById<Switch>(R.id.sw_blacklist)
        // The identity check makes sure this is a newly built page, so a checked switch cannot be
        // the one just clicked.
        waitFor { again !== block && again.isChecked }
        chat.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /**
     * Collects the blacklisted user IDs. The callback adds them to a thread-safe list, and idling
     * the main looper gives it a chance to run before returning. If it has not run, or onError
     * fired, the list comes back empty and waitFor simply asks again.
     */
    private fun blackList(): List<String> {
        val ids = CopyOnWriteArrayList<String>()
        V2TIMManager.getFriendshipManager().getBlackList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(result: List<V2TIMFriendInfo>) { result.forEach { ids += it.userID } }
            override fun onError(code: Int, desc: String?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return ids
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
