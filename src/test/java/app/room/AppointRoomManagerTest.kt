package app.room

import com.brinobex.voice.testing.startAppStubServer
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapUserCardManageAction
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Appointing a room manager, against the server stand-in: u1, owner of r5 (Auction House), opens the card of u3, seated,
 * from the online list; its manage button offers 设置管理, and confirmed, u3 is made a manager on the server.
 */
@RunWith(RobolectricTestRunner::class)
class AppointRoomManagerTest {

    @Test
    fun theOwnerMakesAUserARoomManagerFromTheirCard() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (main, room) = openUserCardFromOnlineList("r5", "Auction House", hostId = "u3", rowName = "Mia")

        val card = tapUserCardManageAction("设置管理")
        ShadowDialog.getLatestDialog().window!!.decorView.allViews().first { it is TextView && it.text.toString() == "确认" }.performClick()
        waitFor { ShadowToast.showedToast("权限已更新") }

        assertEquals("MANAGER", server.db.where("roomAdmins", "roomId", "r5").single { it["userId"] == "u3" }["role"])
        shadowOf(app).latestPopupWindow?.dismiss()
        card.dismiss()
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
