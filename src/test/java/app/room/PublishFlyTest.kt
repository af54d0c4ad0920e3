/*
 * In its own room r1 (ownRoomEntryAnswer), the user taps 全服头条 in the room's more menu, which opens
 * LantaRenFlyActivity. The test waits for the price query to finish, types padded text, presses
 * publish and compares the POST /api/v1/fly body. The server answers the price query with
 * basePrice 100 and nextPrice 200, and answers the publish with nextPrice 300.
 */
package app.room

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity
import android.widget.EditText
import com.brinobex.voice.testing.ownRoomEntryAnswer
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Publishing a headline (fly): in their own room the user opens the room's more menu, 全服头条 opens the headline editor, and a text at the current price is published. */
@RunWith(RobolectricTestRunner::class)
class PublishFlyTest {

    @Test
    fun theMoreMenusHeadlineIsPublished() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Guild Hall")
        // The menu is opened only after the room has been entered.
        waitFor { RoomManager.currentRoomId == "r1" }

        tapRoomMenuCell(room.get(), "全服头条")

        val fly = startedScreen(LantaRenFlyActivity::class.java)
        // Publishing before priceLoading clears could send a price the editor has not loaded yet,
        // so the wait covers both the query and the loading flag.
        waitFor { "GET /api/v1/fly/current?roomId=r1" in server.calls && !fly.get().priceLoading }
        // The leading and trailing spaces are deliberate; the body below expects the trimmed text
        // "Hello all".
        fly.get().findViewById<EditText>(R.id.et_fly_text).setText(" Hello all ")
        fly.get().findViewById<View>(R.id.btn_fly_publish).performClick()
        waitFor { "POST /api/v1/fly" in server.calls }

        // Both expectedPrice and bidPrice are 200, the nextPrice from fly/current: not its
        // basePrice of 100, and not the 300 in the publish answer. No server answer here carries
        // durationSeconds 600 or skin BLUE.
        assertEquals("""{"roomId":"r1","text":"Hello all","expectedPrice":200,"bidPrice":200,"durationSeconds":600,"skin":"BLUE"}""", server.bodies["POST /api/v1/fly"])
        fly.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r1","showId":"1001","name":"Guild Hall","heat":1}]}"""
                "GET /api/v1/fly/current" -> """{"code":0,"msg":"","data":{"basePrice":100,"nextPrice":200,"qualified":true,"roomId":"r1"}}"""
                "POST /api/v1/fly" -> """{"code":0,"msg":"","data":{"basePrice":100,"nextPrice":300,"generation":1,"text":"Hello all","qualified":true,"roomId":"r1"}}"""
                else -> ownRoomEntryAnswer(call, "r1")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
