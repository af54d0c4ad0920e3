package app.room

import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.tapUserCardManageAction
import com.brinobex.voice.testing.ownRoomEntryAnswer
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

/** Appointing a room manager: the owner opens a user's card from the online list; its manage button offers 设置管理, and confirmed, the user is made a manager on the server. */
@RunWith(RobolectricTestRunner::class)
class AppointRoomManagerTest {

    @Test
    fun theOwnerMakesAUserARoomManagerFromTheirCard() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (main, room) = openUserCardFromOnlineList("r28", "Stage", hostId = "m5", rowName = "m5")

        val card = tapUserCardManageAction("设置管理")
        ShadowDialog.getLatestDialog().window!!.decorView.allViews().first { it is TextView && it.text.toString() == "确认" }.performClick()
        waitFor { "POST /api/v1/rooms/r28/managers" in server.calls }

        assertEquals("""{"userId":"m5"}""", server.bodies["POST /api/v1/rooms/r28/managers"])
        waitFor { ShadowToast.showedToast("权限已更新") }
        shadowOf(app).latestPopupWindow?.dismiss()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r28","showId":"2828","name":"Stage","heat":1}]}"""
            else when (call) {
                "GET /api/v1/rooms/r28/targets/m5/flags" -> """{"code":0,"msg":"","data":{"userId":"m5","canManage":true,"canAssignManager":true}}"""
                "POST /api/v1/rooms/r28/managers" -> """{"code":0,"msg":"","data":null}"""
                else -> ownRoomEntryAnswer(call, "r28")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
