package app.inbox

import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The message tab's interaction row opens the interaction messages (88): they list the server's interact notices and mark them read. */
@RunWith(RobolectricTestRunner::class)
class InteractionMessagesTest {

    @Test
    fun theInteractionMessagesAreListedAndMarkedRead() {
        val main = startMainActivitySignedIn()
        val page = openFromTab(main, R.id.tab_message, 88, 82 to R.id.row_visit)
        rowsOf(page.findViewById<RecyclerView>(R.id.list_visitors), 1)
        waitFor { server.calls.any { it.startsWith("POST /api/v1/notifications/read-all") } }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/notifications" -> """{"code":0,"msg":"","data":{"items":[{"notificationId":"n2","type":"interact","title":"新点赞","content":"Luna 赞了你的动态","actorUserId":"u7","actorNickname":"Luna","refType":"moment_like","refId":"m1"}]}}"""
                "POST /api/v1/notifications/read-all" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
