package app.realname

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Settings → blacklist: the page lists the users the server says are blocked; switching one off unblocks them (DELETE blocks/{id}) and drops the row. */
@RunWith(RobolectricTestRunner::class)
class UnblockUserTest {

    @Test
    fun aBlockedUserIsUnblockedFromTheList() {
        val activity = startMainActivitySignedIn()

        openMineDrawerEntry(activity, "设置", 133)
        waitForPage(activity, 133).findViewById<View>(R.id.row_blacklist).performClick()
        val list = waitForPage(activity, 137).findViewById<LinearLayout>(R.id.list_blocks)
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Ann", "Bob"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals("ID 902", list.getChildAt(1).findViewById<TextView>(R.id.tv_id).text.toString())

        val bob = list.getChildAt(1).findViewById<CompoundButton>(R.id.sw_block)
        assertTrue(bob.isChecked)
        bob.performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "已解除拉黑" }
        assertTrue(server.calls.contains("DELETE /api/v1/blocks/u9"))
        assertEquals(1, list.childCount)
        assertEquals("Ann", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/blocks" -> """{"code":0,"msg":"","data":[""" +
                    """{"userId":"u8","showId":"901","nickname":"Ann"},{"userId":"u9","showId":"902","nickname":"Bob"}]}"""
                "DELETE /api/v1/blocks/u9" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
