/*
 * Enters a room from a home-screen card, then starts the user-card activity directly with roomId
 * and userId extras. The first test waits for the card to load u3's nickname. It then checks that
 * the chat button opens the room screen's IM conversation dialog fragment with u3 as peer. The
 * second test seeds a blacklist row for u3 in r5. It checks that the button, once it shows the
 * unblacklist label, removes that row on the server and finishes the card. Both tests tear down
 * the card first, then the room and main screens.
 */
package app.lantaren.ui2

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** u1 in r3 (Star Hall) opens u3's (Mia's) user card screen; its chat button opens the room's conversation with her. */
@RunWith(RobolectricTestRunner::class)
class UserCardChatTest {

    @Test
    fun chatOpensTheConversationWithTheCardsUser() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Hall")
        // The card runs as its own activity controller, so it is paused, stopped and destroyed
        // separately before the room is left.
        val card = Robolectric.buildActivity(
            LantaRenUserCardActivity::class.java,
            Intent().putExtra("roomId", "r3").putExtra("userId", "u3"),
        ).setup()
        waitFor { card.get().findViewById<TextView>(R.id.tv_nickname).text.toString() == "Mia" }
        tapOnScreen(card.get().findViewById(R.id.btn_chat))
        // The conversation opens in the room screen rather than the card, so the room's fragment
        // manager is searched by tag.
        val screen = room.get() as androidx.fragment.app.FragmentActivity
        // The tap's effect arrives asynchronously, so the test polls until the tagged fragment
        // exists and is resumed.
        waitFor { screen.supportFragmentManager.findFragmentByTag("voice_room_im_conversation")?.isResumed == true }
        val conversation = screen.supportFragmentManager.findFragmentByTag("voice_room_im_conversation") as DialogFragment
        assertEquals("u3", conversation.requireArguments().getString("peer"))
        // Only the ending is checked, so the assertion holds whatever prefix the avatar address
        // carries.
        assertTrue(conversation.requireArguments().getString("face").orEmpty().endsWith("avatar/u3.png"))
        conversation.dismissAllowingStateLoss()
        card.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    /** u1 in r5 (Auction House), its owner, opens the card of u3, whom r5 blacklists: 取消拉黑 takes u3 off the blacklist. */
    @Test
    fun theBlacklistButtonTakesABlacklistedUserOff() {
        // The blacklist row goes in before the room is entered and the card is built, so the
        // card's load already finds u3 blacklisted.
        server.db.insert("roomBlacklist", stubserver.Db.row("roomId", "r5", "userId", "u3", "createdAt", 0L))
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Auction House")
        val card = Robolectric.buildActivity(
            LantaRenUserCardActivity::class.java,
            Intent().putExtra("roomId", "r5").putExtra("userId", "u3"),
        ).setup()
        val button = card.get().findViewById<TextView>(R.id.btn_blacklist)
        // The wait covers the card loading the blacklist state. The label is compared with the
        // string resource, not a literal.
        waitFor { button.isShown && button.text == card.get().getString(R.string.ui_room_unblacklist) }
        tapOnScreen(button)
        waitFor { card.get().isFinishing }
        // Every r5 blacklist row must be gone, not only the seeded one.
        assertTrue(server.db.where("roomBlacklist", "roomId", "r5").isEmpty())
        card.pause().stop().destroy()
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
