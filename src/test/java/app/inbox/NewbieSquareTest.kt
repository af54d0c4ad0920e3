package app.inbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.IM_SIG_U1
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import app.callbacks.TuiLoginManager
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Where the server lets the user see new users, the message tab shows the newbie row; it opens the newbie square (144), whose greet button opens a chat with that user. */
@RunWith(RobolectricTestRunner::class)
class NewbieSquareTest {

    @Test
    fun aNewUserIsGreetedFromTheNewbieSquare() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val main = startMainActivitySignedIn()
        main.bottom.selectedItemId = R.id.tab_message
        waitFor { V2TIMManager.getInstance().loginUser == "u1" } // the message tab logs the app into IM
        val row = waitForPage(main, 82).findViewById<View>(R.id.row_newbie)
        waitFor { row.visibility == View.VISIBLE }
        row.performClick()
        val page = waitForPage(main, 144)
        rowsOf(page.findViewById<RecyclerView>(R.id.list_newbies), 1)[0].findViewById<View>(R.id.btn_newbie_greet).performClick()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TUIC2CChatActivity::class.java.name, started.component!!.className)
        assertEquals("n5", started.getStringExtra("chatId"))
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "POST /api/v1/im/sig" -> IM_SIG_U1
                "GET /api/v1/message/new-user-recommendations/access" -> """{"code":0,"msg":"","data":true}"""
                "GET /api/v1/message/new-user-recommendations" -> """{"code":0,"msg":"","data":{"total":1,"items":[{"userId":"n5","nickname":"Nova","gender":"FEMALE"}]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
