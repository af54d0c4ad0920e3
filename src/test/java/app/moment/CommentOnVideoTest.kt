package app.moment

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A comment on a video: its detail page (32, from the Mine tab's videos), the comment button's sheet, then 发送 (POST videos/{id}/comments). */
@RunWith(RobolectricTestRunner::class)
class CommentOnVideoTest {

    @Test
    fun aCommentIsSentFromTheVideosSheet() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        activity.bottom.selectedItemId = R.id.tab_profile
        val mine = waitForPage(activity, 92)
        mine.findViewById<View>(R.id.mine_tab_videos).performClick()
        val tiles = ArrayList<View>()
        waitFor { tiles.also { mine.findViewsWithText(it, "Sea waves", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.isNotEmpty() }
        tiles.first().performClick()
        val detail = waitForPage(activity, 32)
        waitFor { detail.findViewById<android.widget.TextView>(R.id.tv_nickname).text.toString() == "Luna" }

        detail.findViewById<View>(R.id.btn_comment).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        waitFor { server.calls.any { it.startsWith("GET /api/v1/videos/v1/comments") } }
        sheet.findViewById<EditText>(R.id.et_comment).setText("so calm")
        sheet.findViewById<View>(R.id.btn_send).performClick()
        waitFor { "POST /api/v1/videos/v1/comments" in server.calls }
        assertEquals("""{"content":"so calm"}""", server.bodies["POST /api/v1/videos/v1/comments"])
        sheet.dismiss()
        main.pause().stop().destroy()
    }

    companion object {
        private const val VIDEO = """{"videoId":"v1","author":{"userId":"u7","nickname":"Luna"},"videoKey":"videos/v1.mp4","title":"Sea waves","likeCount":3,"status":"approved"}"""

        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/videos" -> """{"code":0,"msg":"","data":{"items":[$VIDEO]}}"""
                "GET /api/v1/videos/v1" -> """{"code":0,"msg":"","data":$VIDEO}"""
                "GET /api/v1/videos/v1/comments" -> """{"code":0,"msg":"","data":{"items":[]}}"""
                "POST /api/v1/videos/v1/comments" -> """{"code":0,"msg":"","data":{"commentId":"c1","content":"so calm"}}"""
                "GET /api/v1/users/me/profile", "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
