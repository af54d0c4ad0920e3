package app.inbox

import com.brinobex.voice.testing.startAppStubServer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.touchOnScreen
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Db
import stubserver.StubServer

/** Against the server stand-in: the message tab's system row opens the notices (87), which list the server's system notice (and no 暂无通知) and take a touch; a tapped notice is marked read. */
@RunWith(RobolectricTestRunner::class)
class SystemNotificationsTest {

    @Test
    fun theSystemNoticeShowsAndATapReadsIt() {
        val main = startMainScreenSignedIn()
        val notices = openFromTab(main.get(), R.id.tab_message, 87, 82 to R.id.row_sys)
        val row = rowsOf(notices.findViewById<RecyclerView>(R.id.list_notice), 1)[0]
        assertEquals(true, texts(row).any { "欢迎来到语音派对" in it })
        // With a notice listed, 暂无通知 doesn't show; a finger's touch on the list reaches it.
        assertEquals(false, notices.findViewById<View>(R.id.view_empty).isShown)
        touchOnScreen(notices.findViewById(R.id.swipe_refresh))

        tapOnScreen(row)
        waitFor { server.db.find("notifications", "notificationId", "n1")!!["read"] == true }
        main.pause().stop().destroy()
    }

    @Test
    fun readAllWorksAgainAfterATapWithNothingUnread() {
        val welcome = server.db.find("notifications", "notificationId", "n1")!!
        welcome["read"] = false
        val main = startMainScreenSignedIn()
        val notices = openFromTab(main.get(), R.id.tab_message, 87, 82 to R.id.row_sys)
        tapOnScreen(rowsOf(notices.findViewById<RecyclerView>(R.id.list_notice), 1)[0])
        waitFor { welcome["read"] == true }
        // Every listed notice is read now: 全部已读 has nothing to do.
        tapOnScreen(notices.findViewById(R.id.btn_read_all))
        val added = server.db.insert("notifications", Db.row("notificationId", "n9", "userId", "u1", "type", "system",
            "title", "公告", "content", "今晚有新活动", "read", false, "createdAt", 1766000000000L))
        // A pull to refresh brings the new notice onto the page; 全部已读 then reads it.
        val swipe = notices.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        // A pull made while the page is still loading is dropped, so the finger pulls again.
        waitFor { pull.onRefresh(); texts(notices).any { "今晚有新活动" in it } }
        tapOnScreen(notices.findViewById(R.id.btn_read_all))
        waitFor { added["read"] == true }
        main.pause().stop().destroy()
        server.db.table("notifications").remove(added)
        welcome["read"] = false
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
