package app.profile

import android.view.View
import android.view.ViewGroup
import com.brinobex.voice.R
import com.brinobex.voice.testing.allFragments
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The edit-profile page's tag row opens the tag sheet with the profile's tags (u1's #唱歌 and #游戏 in the seed); the
 * first, not the last, is picked on the phone's screen and saved as u1's only tag.
 */
@RunWith(RobolectricTestRunner::class)
class EditTagsTest {

    @Test
    fun aTagThatIsNotTheLastIsPickedAndSaved() {
        val main = startMainActivitySignedIn()
        val page = openFromMineTab(main, 94, 92 to R.id.btn_profile)
        waitFor { page.findViewById<ViewGroup>(R.id.tag_container).childCount == 2 } // the page shows u1's tags
        tapOnScreen(page.findViewById<View>(R.id.row_tag))

        fun sheet() = allFragments(main.supportFragmentManager).filterIsInstance<TagPickerSheet>().firstOrNull()?.view
        waitFor { sheet()?.findViewById<ViewGroup>(R.id.flow_tag)?.childCount == 2 }
        val chips = sheet()!!.findViewById<ViewGroup>(R.id.flow_tag)
        val singing = viewWithText(chips, "#唱歌")!!
        tapOnScreen(singing)
        assertNotEquals("#唱歌 sits where #游戏 does", chips.getChildAt(1).left, singing.left)
        tapOnScreen(sheet()!!.findViewById(R.id.btn_tag_ok))

        waitFor { page.findViewById<ViewGroup>(R.id.tag_container).childCount == 1 } // the page shows the saved profile
        assertEquals(listOf("唱歌"), server.db.find("users", "userId", "u1")["tags"])
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
