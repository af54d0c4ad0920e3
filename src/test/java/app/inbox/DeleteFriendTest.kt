package app.inbox

import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The friends page (97) from the Mine tab's friend count (the message tab's friends button is SendChatMessageTest's way in): the second friend's delete button, once confirmed, removes the friend and the list reloads without them. */
@RunWith(RobolectricTestRunner::class)
class DeleteFriendTest {

    @Test
    fun aFriendIsDeletedFromTheFriendsPage() {
        val main = startMainActivitySignedIn()
        val list = openFromMineTab(main, 97, 92 to R.id.btn_friend).findViewById<LinearLayout>(R.id.list_friends)
        waitFor { viewWithText(list, "Luna") != null }
        tapOnScreen(list.getChildAt(1).findViewById(R.id.btn_delete)) // the second friend's, one under the first
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        waitFor { "DELETE /api/v1/friends/u7" in server.calls && viewWithText(list, "Luna") == null }
    }

    companion object {
        @Volatile private var friends = true

        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/friends" -> if (friends) """{"code":0,"msg":"","data":[{"userId":"u8","nickname":"Mia"},{"userId":"u7","nickname":"Luna"}]}""" else """{"code":0,"msg":"","data":[{"userId":"u8","nickname":"Mia"}]}"""
                "DELETE /api/v1/friends/u7" -> { friends = false; """{"code":0,"msg":""}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
