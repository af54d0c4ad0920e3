package app.inbox

import com.brinobex.voice.testing.startAppStubServer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
