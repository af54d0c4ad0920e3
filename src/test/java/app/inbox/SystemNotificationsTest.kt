package app.inbox

import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The message tab's system row opens the notices (87): a notice about a comment is marked read when tapped and opens its moment (26). */
@RunWith(RobolectricTestRunner::class)
class SystemNotificationsTest {

    @Test
    fun aTappedNoticeIsReadAndOpensItsMoment() {
        val main = startMainActivitySignedIn()
        val notices = openFromTab(main, R.id.tab_message, 87, 82 to R.id.row_sys)
        rowsOf(notices.findViewById<RecyclerView>(R.id.list_notice), 1)[0].performClick()

        waitFor { "POST /api/v1/notifications/n1/read" in server.calls }
        waitForPage(main, 26)
        waitFor { "GET /api/v1/moments/m1" in server.calls }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/notifications" -> """{"code":0,"msg":"","data":{"items":[{"notificationId":"n1","type":"interaction","title":"新评论","content":"Luna 评论了你的动态","refType":"moment_comment","refId":"m1"}]}}"""
                "POST /api/v1/notifications/n1/read" -> """{"code":0,"msg":""}"""
                "GET /api/v1/moments/m1" -> """{"code":0,"msg":"","data":{"moment":{"momentId":"m1","content":"sunset"},"comments":[]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
