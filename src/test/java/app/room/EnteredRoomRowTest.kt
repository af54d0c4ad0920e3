/*
 * Checks the chat's entry row shown when u1 enters a room from its home card, against the app
 * server started for the class. Both tests run assertEntryRow. It waits for the entered message in
 * the BarrageStreamView's list l, finds that message's row in the chat RecyclerView, and expects
 * the owner's name, a colon and the message text in one TextView.
 */
package app.room

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The room chat's first row as u1 enters a room from its home card: the entry row under the owner's name (Morning Cafe, Mia's). */
@RunWith(RobolectricTestRunner::class)
class EnteredRoomRowTest {

    @Test
    fun theEntryRowOfAnothersRoomNamesItsOwner() = assertEntryRow("Morning Cafe", "Mia")

    /** In u1's own room (Game Night), under u1's own name. */
    @Test
    fun theEntryRowOfOnesOwnRoomNamesTheUser() = assertEntryRow("Game Night", "Luna")

    private fun assertEntryRow(roomName: String, ownerName: String) {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), roomName)
        // The expected text comes from the app's own string resource, so it matches whatever
        // language the resources provide.
        val entered = room.get().getString(R.string.common_entered_room)
        fun stream() = room.get().window.decorView.allViews().filterIsInstance<BarrageStreamView>().firstOrNull()
        // stream() is looked up again on every poll, because the view may not exist yet when the
        // room first opens.
        waitFor { stream()?.l?.any { it.textContent == entered } == true }

        // at is the index of the first entered message; rowsOf is given at + 1 so that its result
        // reaches that index.
        val at = stream()!!.l.indexOfFirst { it.textContent == entered }
        val row = rowsOf(stream()!!.findViewById<RecyclerView>(R.id.rv_msg), at + 1)[at]
        val texts = row.allViews().filterIsInstance<TextView>().map { it.text.toString() }
        // texts is the failure message, listing every text in the row when no text matches.
        assertTrue(texts.toString(), texts.any { it == "$ownerName: $entered" })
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
