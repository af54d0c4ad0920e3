/*
 * Uses the signed-in main screen against the stub server to check the square's video tab.
 * Commenting from a video card's sheet must store the comment and list it. Switching tabs must
 * move the bold style to the selected label. Each test starts its own main-screen controller and
 * tears it down with pause, stop and destroy at the end.
 */
package app.moment

import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * A comment on a video, against the server stand-in: the square's video tab, a tap on the video card's text opens its
 * comment sheet, then 发送 (POST videos/{id}/comments): the sheet's list shows the comment.
 */
@RunWith(RobolectricTestRunner::class)
class CommentOnVideoTest {

    @Test
    fun aCommentIsSentFromTheVideoCardsSheet() {
        val main = startMainScreenSignedIn()
        val square = openFromTab(main.get(), R.id.tab_square, 25)
        // Tab 1 holds the video list waited for below.
        square.findViewById<TabLayout>(R.id.tabs_square).getTabAt(1)!!.select()
        lateinit var videos: RecyclerView
        // Captures the list inside the wait once it exists, since it may not be inflated yet.
        waitFor { square.findViewById<RecyclerView>(R.id.list_videos)?.also { videos = it } != null }
        tapText(rowsOf(videos, 1)[0], "Morning Cafe 的一首歌")

        // Taken right after the tap: the latest dialog is the comment sheet, which may not be
        // showing yet.
        val sheet = ShadowDialog.getLatestDialog()
        waitFor { sheet.isShowing }
        sheet.findViewById<EditText>(R.id.et_comment).setText("so calm")
        sheet.findViewById<View>(R.id.btn_send).performClick()
        val list = sheet.findViewById<RecyclerView>(R.id.list_comments)
        // One item means the sent comment came back into the sheet's list, and the server's
        // videoComments for v1 must hold only that comment.
        waitFor { list.adapter!!.itemCount == 1 }
        assertTrue("so calm" in texts(rowsOf(list, 1)[0]))
        assertEquals(listOf("so calm"), server.db.where("videoComments", "videoId", "v1").map { it["content"] })
        sheet.dismiss()
        main.pause().stop().destroy()
    }

    /** Switching the square to its video tab and back leaves only the selected tab's label bold. */
    @Test
    fun onlyTheSelectedSquareTabIsBold() {
        val main = startMainScreenSignedIn()
        val square = openFromTab(main.get(), R.id.tab_square, 25)
        val tabs = square.findViewById<TabLayout>(R.id.tabs_square)
        // Reads the label's typeface style, with a null typeface counting as 0. The infix and with
        // BOLD binds tighter than !=.
        fun bold(index: Int) = (tabs.getTabAt(index)!!.customView!!.findViewById<TextView>(R.id.tv_tab_label).typeface?.style ?: 0) and Typeface.BOLD != 0
        tabs.getTabAt(1)!!.select()
        waitFor { bold(1) }
        assertFalse(bold(0))
        // Back to tab 0: the bold style must follow the selection and not stay on tab 1.
        tabs.getTabAt(0)!!.select()
        waitFor { bold(0) }
        assertFalse(bold(1))
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startAppStubServer() }
        @AfterClass @JvmStatic fun stop() = stopAppStubServer(server)
    }
}
