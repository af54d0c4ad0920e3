package app.realname

import android.os.Looper
import android.widget.Switch
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.brinobex.voice.R
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** Blocking a user: the chat's settings page (86, as the chat's menu opens it for the partner) puts the user on the IM blacklist with its switch, and shows them blocked when opened again. */
@RunWith(RobolectricTestRunner::class)
class BlockUserTest {

    @Test
    fun theSwitchBlocksTheChatPartner() {
        val activity = startMainActivitySignedIn()

        activity.openDesignPage(86, "u7", true)
        val block = waitForPage(activity, 86).findViewById<Switch>(R.id.sw_blacklist)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(block.isChecked)
        block.performClick()
        waitFor { blackList().contains("u7") }

        activity.supportFragmentManager.popBackStackImmediate()
        activity.openDesignPage(86, "u7", true)
        val again = waitForPage(activity, 86).findViewById<Switch>(R.id.sw_blacklist)
        waitFor { again !== block && again.isChecked }
    }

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
        private val server = TestApiServer { _, _ -> null }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
