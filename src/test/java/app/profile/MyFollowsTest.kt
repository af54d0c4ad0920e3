/*
 * Unfollows from page 131, reached through the Mine tab's follow button. The following flag drives
 * the follows GET: one row for Luna while it is true, an empty list once the DELETE for u7 has set
 * it false. The test waits for both the DELETE and a reloaded list without Luna.
 */
package app.profile

import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab's follow count opens the user's follows (131); a row's unfollow button unfollows that user and the list reloads without them. */
@RunWith(RobolectricTestRunner::class)
class MyFollowsTest {

    @Test
    fun aFollowedUserIsUnfollowedFromTheFollowList() {
        val main = startMainActivitySignedIn()
        val list = openFromMineTab(main, 131, 92 to R.id.btn_follow).findViewById<LinearLayout>(R.id.list_follow)
        waitFor { viewWithText(list, "Luna") != null }
        // Row 0 is Luna's, the only row served.
        list.getChildAt(0).findViewById<View>(R.id.btn_unfollow).performClick()
        // Both conditions are needed: the DELETE alone doesn't show that the list was reloaded.
        waitFor { "DELETE /api/v1/follows/u7" in server.calls && viewWithText(list, "Luna") == null }
    }

    companion object {
        @Volatile private var following = true

        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/follows" -> if (following) """{"code":0,"msg":"","data":[{"userId":"u7","showId":"70007","nickname":"Luna"}]}""" else """{"code":0,"msg":"","data":[]}"""
                "DELETE /api/v1/follows/u7" -> { following = false; """{"code":0,"msg":""}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
