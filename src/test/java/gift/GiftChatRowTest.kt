package gift

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openRoomGiftSheet
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * A gift's row in the room's chat, against the server stand-in: u1 (Luna) enters r3 (Star Hall, Mia on seat 0, Kai on
 * seat 1) from its card, picks Rose and both seats on the gift sheet and sends; each gift shows in the chat as the gift
 * row (BarrageGiftAdapter: the sender, the receiver and the gift's name), not as a plain row reading "Luna: gift".
 */
@RunWith(RobolectricTestRunner::class)
class GiftChatRowTest {

    @Test
    fun eachGiftToASeatShowsAsAGiftRowInTheChat() {
        val (main, room, sheetScreen) = openRoomGiftSheet("u3", "r3", "Star Hall", "u2")
        val sheet = sheetScreen.get()
        val seats = sheet.findViewById<ViewGroup>(R.id.ll_gift_seats)
        tapOnScreen(viewsWithText(sheet.findViewById(R.id.ll_gift), "Rose").first().parent as View)
        tapOnScreen(seats.getChildAt(0))
        tapOnScreen(seats.getChildAt(1))
        tapOnScreen(sheet.findViewById(R.id.btn_gift_send))

        val stream = room.get().rootView!!.barrageStreamView
        fun gifts() = stream.l.indices.filter { stream.l[it].extensionInfo["gift_name"] == "Rose" }
        waitFor { gifts().size == 2 }
        // The chat list as the phone lays it out: the row each gift's barrage shows as, and its text.
        val list = stream.findViewById<RecyclerView>(R.id.rv_msg)
        fun row(at: Int): View? = list.also(::layOutAsPhone).findViewHolderForAdapterPosition(at)?.itemView
        waitFor { gifts().all { row(it) != null } }
        val shown = gifts().map { texts(row(it)!!).joinToString(" ") }
        assertEquals(shown.toString(), setOf("Mia", "Kai"), shown.mapNotNull { row -> listOf("Mia", "Kai").singleOrNull { it in row } }.toSet())
        assertTrue(shown.toString(), shown.all { it.startsWith("Luna ") && "Rose" in it && "gift" !in it })
        sheetScreen.pause().stop().destroy()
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
