package app.room

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Db
import stubserver.StubServer
import java.time.Duration

/**
 * The companion hall, against the server stand-in: an admin of the companion room (r6, u2's, who sits on seat 0)
 * enters it from its home card; the room's seats, reported to the hall, open it, and the hall's card shows.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionHallCardTest {

    @Test
    fun theAdminsSeatReportOpensTheHallAndItsCardShows() {
        server.db.insert("roomAdmins", Db.row("roomId", "r6", "userId", "u1", "role", "MANAGER"))
        openLiveOnRoomEngine("u2", "r6", "Companion Hall", hostStays = true, seats = 10)

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Companion Hall")
        fun card(): View? = room.get().findViewById(com.brinobex.voice.R.id.panel_companion)
        // The seat report waits a moment after a change (the clock moves on as the wait goes).
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); card()?.visibility == View.VISIBLE }

        // A hall with no demand yet shows as the dispatch hall.
        assertEquals("派单厅", card()!!.findViewById<TextView>(com.brinobex.voice.R.id.tv_ch_title).text.toString())
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
