package app.room

import com.brinobex.voice.testing.startAppStubServer
import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The room's online list, against the server stand-in: u1 (Luna) enters r3 (Star Hall) from its home card, where u3
 * (Mia) hosts; a tap on the online chip lists the live's audience by their names (u3 as Mia, not its engine id), and
 * a tap on one of them opens their user card, with their profile from the server.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineListTest {

    @Test
    fun theOnlineChipListsTheAudienceAndOpensACard() {
        val app = RuntimeEnvironment.getApplication()
        val (main, room) = openUserCardFromOnlineList("r3", "Star Hall", hostId = "u3", rowName = "Mia")

        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.btn_manage) != null }
        waitFor { viewWithText(shadowOf(app).latestPopupWindow!!.contentView, "Mia") != null } // the card loads the user's profile
        assertTrue(shadowOf(app).latestPopupWindow!!.isShowing)
        shadowOf(app).latestPopupWindow!!.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
