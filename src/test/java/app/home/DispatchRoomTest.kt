/*
 * Drives the signed-in main screen to tap the 人工派单 card and checks that it enters r8, the only
 * room in the served recommend list that is a guild room with open status and not of companion
 * type. The fake API server in the companion object answers the recommend list itself and passes
 * every other call to roomEntryAnswer for r8. Its recorded calls are what the test reads to
 * confirm the enter request. The class hooks start the server before the test and stop it after.
 */
package app.home

import app.room.RoomManager
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.waitFor
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The social tab's 人工派单 card enters an open guild room of the recommend list at random (RoomPicker): the only one that fits here. */
@RunWith(RobolectricTestRunner::class)
class DispatchRoomTest {

    @Test
    fun theDispatchCardEntersAnOpenGuildRoom() {
        val main = startMainScreenSignedIn()
        val decor = main.get().window.decorView
        // Each pass lays the screen out again and then looks for the card's text, so the tap below
        // only happens once the card is really there.
        waitFor { layOutScreen(main.get()); viewWithText(decor, "人工派单") != null }
        tapText(decor, "人工派单")

        // The intent the tap started for the room screen is kept so that screen can be built from
        // it below.
        val started = startedIntent(LantaRenActivity::class.java)
        // r5 is personal, r6 is a closed guild room and r9 is of companion type, so r8 is the one
        // room that passes the card's filter; any other id means an unfitting room got through.
        assertEquals("r8", RoomManager.currentRoomId)
        // Calls are recorded as "METHOD path", so this proves the entry went through the server's
        // enter endpoint.
        assertEquals(true, "POST /api/v1/rooms/r8/enter" in server.calls)
        // The room activity is built from the started intent and set up, then handed with the main
        // screen to leaveRoomScreens.
        leaveRoomScreens(Robolectric.buildActivity(LantaRenActivity::class.java, started).setup(), main)
    }

    companion object {
        /**
         * Answers by the call string alone; the lambda's second parameter is ignored.
         */
        private val server = TestApiServer { call, _ ->
            if (call == "GET /api/v1/home/rooms?tab=recommend") {
                // A personal room, a closed guild room and a companion room do not fit the dispatch card.
                """{"code":0,"msg":"","data":[{"roomId":"r5","name":"Mine","roomScope":"personal","roomType":"recommend"},""" +
                    """{"roomId":"r6","name":"Shut","roomScope":"guild","roomType":"recommend","status":"closed"},""" +
                    """{"roomId":"r9","name":"Pair","roomScope":"guild","roomType":"companion"},""" +
                    """{"roomId":"r8","name":"Dispatch","roomScope":"guild","roomType":"speed","status":"open"}]}"""
            } else roomEntryAnswer(call, "r8")
        }

        /**
         * The server lives in the companion object, so it is started once for the class and shut
         * down after its last test.
         */
        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
