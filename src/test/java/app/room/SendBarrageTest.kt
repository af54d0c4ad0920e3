/*
 * Tests the room's chat input and bottom bar against one server that lists two rooms: r6 "Chatty"
 * and r13 "Quiet", whose runtime settings disable public chat. The first test types into the send
 * dialog, sends, and finds the text both in the barrage stream's data and in its rendered rows.
 * The second sends in r13 and expects a toast and no new message. The third feeds keyboard insets
 * to the bottom bar and expects its bottom padding to grow. The private allViews helper flattens a
 * view tree for these searches.
 */
package app.room

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView
import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The room's public chat: the bottom bar's input opens the send dialog, a typed text is sent, and it shows in the room's barrage list. */
@RunWith(RobolectricTestRunner::class)
class SendBarrageTest {

    @Test
    fun aTypedTextIsSentToTheRoomsChat() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Chatty")
        val input = room.get().findViewById<View>(R.id.rl_barrage_button)
        // performClick does nothing useful without a listener, so the wait also requires the input
        // to have one.
        waitFor { RoomManager.currentRoomId == "r6" && input.hasOnClickListeners() }

        input.performClick()
        // The latest dialog is the send dialog opened by the click above.
        val dialog = ShadowDialog.getLatestDialog()
        val send = dialog.findViewById<Button>(R.id.btn_send_barrage)
        assertFalse(send.isEnabled) // nothing typed yet
        dialog.findViewById<EditText>(R.id.et_input_message).setText("hello room")
        // Setting text on the input is what enables the send button.
        assertTrue(send.isEnabled)
        send.performClick()

        // single() fails if the room shows no BarrageStreamView or more than one.
        val stream = room.get().rootView!!.allViews().filterIsInstance<BarrageStreamView>().single()
        // The wait matches the sender u1 as well as the text, so only this user's own message ends
        // it.
        waitFor { stream.l.any { it.textContent == "hello room" && it.sender.userID == "u1" } }
        val rows = rowsOf(stream.findViewById<RecyclerView>(R.id.rv_msg), stream.l.size)
        // The check runs on the rendered rows, not only the data. It uses a substring match, since
        // a row's text can hold more than the message.
        assertTrue(rows.any { row -> row.allViews().any { it is TextView && "hello room" in it.text.toString() } })
        // A successful send closes the dialog.
        assertFalse(dialog.isShowing)
        leaveRoomScreens(room, main)
    }

    @Test
    fun aRoomWithItsPublicChatDisabledRefusesTheText() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Quiet")
        val input = room.get().findViewById<View>(R.id.rl_barrage_button)
        // chatDisabled comes from r13's runtime-settings answer. Waiting for it makes the send
        // happen after the setting has taken effect.
        waitFor { app.tornerix.RoomStateStore.currentState?.chatDisabled == true && input.hasOnClickListeners() }

        input.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input_message).setText("hello room")
        dialog.findViewById<Button>(R.id.btn_send_barrage).performClick()

        // The toast is recognised by walking its view for a TextView with the exact refusal text.
        waitFor { ShadowToast.getLatestToast()?.view?.allViews()?.any { it is TextView && it.text.toString() == "本房间已禁用公屏" } == true }
        val stream = room.get().rootView!!.allViews().filterIsInstance<BarrageStreamView>().single()
        // The refused text must never reach the barrage stream.
        assertTrue(stream.l.none { it.textContent == "hello room" })
        // The dialog is closed explicitly before the screens are left.
        dialog.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun theBottomBarRisesAboveTheOpenKeyboard() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Chatty")
        waitFor { RoomManager.currentRoomId == "r6" }
        // The screen is laid out first, so the padding read next is a settled baseline.
        layOutScreen(room.get())
        val bar = room.get().window.decorView.allViews().filterIsInstance<BottomMenuView>().single()
        val before = bar.paddingBottom

        // The keyboard opens 800 px high over a screen whose navigation bar takes no room.
        val keyboardOpen = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 800)).build()
        // The insets go straight to the bar, without passing through the window, with an IME
        // height of 800 px and no navigation-bar inset.
        ViewCompat.dispatchApplyWindowInsets(bar, keyboardOpen)

        // The result is captured before leaving and asserted after, so the screens are torn down
        // even when the assertion fails.
        val risen = bar.paddingBottom > before
        leaveRoomScreens(room, main)
        assertTrue(risen)
    }

    /**
     * Pre-order walk: the view itself comes first, then each child's subtree in child order. A
     * view that is not a ViewGroup yields a list of just itself.
     */
    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        // Branches are tried in order. For example, "GET /api/v1/rooms/r13/runtime-settings"
        // matches the exact branch before the broader "/rooms/r13/" one, which would otherwise
        // take it.
        private val server = TestApiServer { call, _ ->
            when {
                call.startsWith("GET /api/v1/home/rooms") ->
                    """{"code":0,"msg":"","data":[{"roomId":"r6","showId":"6006","name":"Chatty","heat":3},{"roomId":"r13","showId":"1303","name":"Quiet","heat":2}]}"""
                call == "GET /api/v1/rooms/r13/runtime-settings" -> """{"code":0,"msg":"","data":{"chatDisabled":true}}"""
                // Any other r13 call gets the generic entry answers; everything left over is
                // answered as room r6.
                call.contains("/rooms/r13/") -> roomEntryAnswer(call, "r13")
                else -> roomEntryAnswer(call, "r6")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
