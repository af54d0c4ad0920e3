/*
 * Opens the more menu in r5, finds the 房间设置 cell by laying the menu out at phone size, and opens
 * the settings sheet. The sheet is taken to be the latest popup that has the password row. Its
 * status text must go from 未开启 to 已开启 once the password dialog is saved, and the server's room row
 * must hold the typed value.
 */
package app.room

import com.brinobex.voice.testing.startAppStubServer
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brinobex.voice.R
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The room's password, against the server stand-in: u1 in its own room r5 (Auction House) opens the menu's 房间设置,
 * the password row, types 4321 in 设置房间密码 and saves: the server's room keeps the password, and the sheet says so.
 */
@RunWith(RobolectricTestRunner::class)
class RoomPasswordTest {

    @Test
    fun theOwnerSetsTheRoomsPassword() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Auction House")
        waitFor { RoomManager.currentRoomId == "r5" }

        // the menu's cell, not its heading of the same name
        room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.btn_more_bar).performClick()
        // Right after the click, the more menu is the newest popup.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        fun cell(): View? {
            // The menu is measured and laid out at exactly 1080 by 2340 on every call, so rows
            // added since the last call get positions too.
            menu.contentView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
            menu.contentView.layout(0, 0, 1080, 2340)
            return menu.contentView.allViews().firstOrNull { it is TextView && it.text.toString() == "房间设置" && it.id != R.id.room_settings_heading }
        }
        waitFor { cell() != null }
        (cell()!!.parent as View).performClick()
        fun sheet(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView
            ?.takeIf { it.findViewById<View>(R.id.room_setting_password_row) != null }
        waitFor { sheet()?.findViewById<TextView>(R.id.room_settings_password)?.text?.toString() == "未开启" } // the server's settings
        sheet()!!.findViewById<View>(R.id.room_setting_password_row).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the dialog's show, which sets its 保存 button's check
        // getButton below needs the AlertDialog type.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The editor is found by its tag inside the dialog's window.
        dialog.window!!.decorView.findViewWithTag<EditText>("room_password_editor").setText("4321")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Waits for the toast before reading the server's row.
        waitFor { ShadowToast.showedToast("房间密码已更新") }
        // The server keeps the password exactly as typed, 4321.
        assertEquals("4321", server.db.find("rooms", "roomId", "r5")!!["password"])
        // The same sheet, still open, now reports the password as on.
        assertEquals("已开启", sheet()!!.findViewById<TextView>(R.id.room_settings_password).text.toString())
        // The newest popup is the sheet, and it closes before the menu.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.dismiss()
        menu.dismiss()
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
