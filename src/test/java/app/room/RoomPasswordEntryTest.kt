/*
 * Sets a password on the server's r5 row, signs in as u3 through startMainScreenAs, finds the
 * Auction House card in the home list by scrolling, and goes through the password prompt twice.
 * The prompt is taken to be the latest showing dialog that has an input field. A second, different
 * prompt object shows that the first try was refused. Last, the server's room membership table is
 * checked for u3.
 */
package app.room

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.settledRow
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.Db
import stubserver.StubServer
import ui.home.HomeRoomListFragment

/**
 * Entering a room with a password, against the server stand-in: u1 has set 2580 on r5 (Auction House); Mia (u3) taps its
 * card on the home list and is asked for the password: a wrong one (the server's 20111) asks again with 密码不正确，请重新输入
 * on the input, and the right one lets her in.
 */
@RunWith(RobolectricTestRunner::class)
class RoomPasswordEntryTest {

    @Test
    fun anotherUserEntersWithThePassword() {
        // The password is set in the server's data before anyone enters; !! fails the test if r5
        // is missing.
        server.db.find("rooms", "roomId", "r5")!!["password"] = "2580"
        val main = startMainScreenAs("u3")
        main.get().bottom.selectedItemId = R.id.tab_home
        fun card(): View? {
            // Any missing step, from the tab_6 fragment down to the recycler, gives null.
            val list = main.get().supportFragmentManager.findFragmentByTag("tab_6")?.childFragmentManager?.fragments
                ?.filterIsInstance<HomeRoomListFragment>()?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_rooms_play) ?: return null
            // Laid out again on each call, so the recycler has bound rows to search.
            layOutAsPhone(list)
            val card = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_room_name)?.text?.toString() == "Auction House" }
            // Not found yet: scrolling by half the list's height lets a later call see further
            // rows.
            if (card == null) list.scrollBy(0, list.height / 2)
            return card
        }
        tapOnScreen(settledRow { card() })

        // Only a showing dialog that has the password input counts, so any other dialog is
        // ignored.
        fun prompt(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.et_dialog_input) != null }
        waitFor { prompt() != null }
        val first = prompt()!!
        first.findViewById<EditText>(R.id.et_dialog_input).setText("1111")
        tapOnScreen(first.findViewById(android.R.id.button1))
        waitFor { prompt().let { it != null && it !== first } } // the server's 20111: asked again
        val again = prompt()!!
        // The refusal text is set as the input field's error.
        assertEquals("密码不正确，请重新输入", again.findViewById<EditText>(R.id.et_dialog_input).error?.toString())
        again.findViewById<EditText>(R.id.et_dialog_input).setText("2580")
        tapOnScreen(again.findViewById(android.R.id.button1))

        // The right password starts the room screen.
        val room = startedScreen(LantaRenActivity::class.java)
        waitFor { RoomManager.currentRoomId == "r5" }
        // The server recorded u3 as a member of r5.
        assertNotNull(server.db.where("roomMembers", "roomId", "r5").firstOrNull { it["userId"] == "u3" })
        leaveRoomScreens(room, main)
    }

    /** The main screen as user [userId] opens it, signed in (a session on the server too) and past the agreement. */
    private fun startMainScreenAs(userId: String): org.robolectric.android.controller.ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // For u3 the tokens are access-u3 and refresh-u3; the server row and the local session
        // hold the same pair.
        server.db.insert("sessions", Db.row("userId", userId, "accessToken", "access-$userId", "refreshToken", "refresh-$userId"))
        app.container.sessionStore.saveSession(UserSession(userId, "access-$userId", "refresh-$userId", true))
        // commit writes the agreement version synchronously, before the activity is built.
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The screen is returned only once youth mode reports off.
        waitFor { !YouthModeGate.enabled() }
        return screen
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer(signedIn = false) }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
