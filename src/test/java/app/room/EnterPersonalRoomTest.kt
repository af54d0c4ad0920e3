/*
 * Follows the header's 创建房间 button for a user with no guild. The click starts RoomSetRoomActivity,
 * which finishes during setup and asks the server to enter the personal room. The handler answers
 * the first enter call with code 20112 and no data, and the app then shows a confirm dialog.
 * Confirming makes the app retry with takeHost=true, which returns room r9 owned by u1. The test
 * checks the order of both calls, that the room screen starts and that the user owns the room.
 */
package app.room

import android.view.View
import android.widget.TextView
import app.home.RoomSetRoomActivity
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * 创建房间 on the social landing's header opens page 7 with no guild: the page closes and enters the user's personal
 * room. The server finds its voice asleep (20112): the user confirms 进入并上主持, and the room is entered as its host.
 */
@RunWith(RobolectricTestRunner::class)
class EnterPersonalRoomTest {

    @Test
    fun createRoomOnTheHeaderEntersMyPersonalRoomAsHost() {
        val main = startMainScreenSignedIn()
        val landing = main.get().supportFragmentManager.findFragmentByTag("tab_social_landing")!!.requireView()
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches views by their content description; single()
        // fails unless exactly one view carries it.
        val create = ArrayList<View>().also { landing.findViewsWithText(it, "创建房间", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        create.single().performClick()
        // Robolectric only records the started intent, so the form is built from that intent by
        // hand on the next lines.
        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(RoomSetRoomActivity::class.java.name, opened.component!!.className)
        val form = Robolectric.buildActivity(RoomSetRoomActivity::class.java, opened).setup()
        // The form finishes straight after setup, which is the no-guild path this test covers.
        assertTrue(form.get().isFinishing)

        // The dialog only appears once the first enter call has been answered, so the wait polls
        // for the confirm button's text.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.btn_dialog_confirm)?.text?.toString() == "进入并上主持" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        val screen = com.callanex.uikit.livekit.lantaren.view.LantaRenActivity::class.java.name
        // nextStartedActivity pops one intent per call; the sequence drains them until null and
        // looks for the room screen among them, since other activities may have started first.
        waitFor { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.any { it.component?.className == screen } }
        // The filter keeps only personal-room calls, in order, so the retry must follow the first
        // call and no other call may reach that path.
        assertEquals(listOf("POST /api/v1/rooms/personal/enter", "POST /api/v1/rooms/personal/enter?takeHost=true"),
            server.calls.filter { "/rooms/personal/" in it })
        assertEquals("r9", RoomManager.currentRoomId)
        assertTrue(RoomManager.isOwner)

        // Teardown destroys both activities, closes the room and clears the launcher singleton, so
        // no room carries over into later tests.
        form.pause().stop().destroy()
        main.pause().stop().destroy()
        RoomManager.closeCurrentRoom()
        launcher.RoomLauncher.instance = null
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/rooms/personal/enter" -> """{"code":20112,"msg":"房间语音已休眠"}"""
                "POST /api/v1/rooms/personal/enter?takeHost=true" -> """{"code":0,"msg":"","data":{"roomId":"r9","showId":"7009","type":"voice","roomType":"chat",""" +
                    """"roomScope":"personal","sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u1","ownerNickname":"Luna","name":"Luna的房间"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
