package app.room

import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.VoiceApplication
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
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Closing a seated user's mic, against the server stand-in: u1, owner of r5 (Auction House), opens the card of u3, on
 * seat 0, from the online list; its manage button's 闭麦 closes u3's mic, and the server keeps it closed.
 */
@RunWith(RobolectricTestRunner::class)
class CloseUserMicTest {

    @Test
    fun theOwnerClosesASeatedUsersMic() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (main, room) = openUserCardFromOnlineList("r5", "Auction House", hostId = "u3", rowName = "Mia")

        val card = tapUserCardManageAction("闭麦")
        waitFor { ShadowToast.showedToast("操作已提交") }

        assertEquals(1, server.db.where("roomMicMutes", "roomId", "r5").count { it["userId"] == "u3" })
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
