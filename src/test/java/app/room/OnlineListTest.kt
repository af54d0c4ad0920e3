package app.room

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The room's online list: a tap on the online chip lists the live's audience, and a tap on one of them opens their user card. */
@RunWith(RobolectricTestRunner::class)
class OnlineListTest {

    @Test
    fun theOnlineChipListsTheAudienceAndOpensACard() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (main, room) = openUserCardFromOnlineList("r6", "Crowd", hostId = "host9", rowName = "host9")

        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.btn_manage) != null }
        waitFor { "GET /api/v1/users/host9" in server.calls } // the card loads the user's profile
        assertTrue(shadowOf(app).latestPopupWindow!!.isShowing)
        shadowOf(app).latestPopupWindow!!.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r6","showId":"6006","name":"Crowd","heat":1}]}"""
            else roomEntryAnswer(call, "r6")
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
