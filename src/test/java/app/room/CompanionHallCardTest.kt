package app.room

import android.view.View
import android.widget.TextView
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The companion hall on entering: a companion room whose hall is open shows the hall's card, with the server's title, though the hall answers before the room shows. */
@RunWith(RobolectricTestRunner::class)
class CompanionHallCardTest {

    @Test
    fun theOpenHallShowsItsCardOnEntering() {
        openLiveOnRoomEngine("host9", "r46", "Bazaar", hostStays = false, seats = 10)

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Bazaar")
        fun card(): View? = room.get().findViewById(com.brinobex.voice.R.id.panel_companion)
        waitFor { "GET /api/v1/rooms/r46/companion" in server.calls && card()?.visibility == View.VISIBLE }

        assertEquals("Night Hall", card()!!.findViewById<TextView>(com.brinobex.voice.R.id.tv_ch_title).text.toString())
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r46","showId":"4646","name":"Bazaar","heat":1}]}"""
                "GET /api/v1/rooms/r46/companion" -> """{"code":0,"msg":"","data":{"open":true,"card":"BARRAGE","title":"Night Hall"}}"""
                else -> roomEntryAnswer(call, "r46", "companion")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
