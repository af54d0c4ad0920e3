/*
 * Drives the app under Robolectric against a local test server: signed in, the test enters the
 * Spins room from its home card, waits until the room pager shows the 幸运抽奖 entry, clicks that
 * entry and checks that LuckyWheelDialog.current reports it is showing. The companion's server
 * answers the home room list and the lucky-wheel query with fixed JSON and hands every other call
 * to roomEntryAnswer for r43. It is started once before the class and stopped after it.
 */
package app.room

import android.view.View
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lucky wheel: while the server offers a draw, the room shows its 幸运抽奖 entry, and a tap on it opens the wheel. */
@RunWith(RobolectricTestRunner::class)
class LuckyWheelTest {

    @Test
    fun theRoomsWheelEntryOpensTheWheel() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Spins")
        val pager = room.get().findViewById<View>(com.brinobex.voice.R.id.room_activity_pager)
        // Both conditions are needed: the pager must be visible and must already hold the entry's
        // text before the click below. The click goes to the text view's parent, not to the text
        // view.
        waitFor { pager.visibility == View.VISIBLE && viewWithText(pager, "幸运抽奖") != null }

        (viewWithText(pager, "幸运抽奖")!!.parent as View).performClick()
        waitFor { app.luckywheel.LuckyWheelDialog.current?.showing == true }

        // The dialog is closed before leaveRoomScreens tears down the room and main screens.
        app.luckywheel.LuckyWheelDialog.current!!.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r43","showId":"4343","name":"Spins","heat":1}]}"""
                "GET /api/v1/lucky-wheel" -> """{"code":0,"msg":"","data":{"revision":1,"enabled":true,"canDraw":true,"singlePrice":10,"tenPrice":100,""" +
                    """"poolToken":"p1","prizes":[{"slot":0,"giftId":"g1","name":"玫瑰","coinMinor":10,"weight":1,"available":true}]}}"""
                else -> roomEntryAnswer(call, "r43")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
