/*
 * Sends a custom gift count end to end: after openRoomGiftSheet has entered r3 and opened the
 * sheet, the test picks Rose and the first seat, opens the count popup from tv_gift_count and
 * chooses 自定义数量. It types 3 into the dialog's only EditText, confirms, waits for the count to read
 * x3 and sends. It then reads the app stub server's giftTxns table for the single transaction from
 * u1 and checks receiver u3, gift g1 and count 3.
 */
package gift

import com.brinobex.voice.testing.startAppStubServer
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openRoomGiftSheet
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.tapOnScreen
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
import stubserver.StubServer

/**
 * The gift count, against the server stand-in: u1 in r3 (Star Hall), u3 on seat 0, opens the gift sheet, picks Rose
 * and u3's seat; a tap on the count (x1) offers 自定义数量, whose dialog takes 3; the send gives u3 three roses.
 */
@RunWith(RobolectricTestRunner::class)
class GiftQuantityTest {

    @Test
    fun aCountTypedInTheCountChoiceIsSent() {
        val (main, room, sheetScreen) = openRoomGiftSheet("u3", "r3", "Star Hall")
        val sheet = sheetScreen.get()
        val gifts = sheet.findViewById<LinearLayout>(R.id.ll_gift)
        val seats = sheet.findViewById<LinearLayout>(R.id.ll_gift_seats)
        (viewsWithText(gifts, "Rose").first().parent as View).performClick()
        tapOnScreen(seats.getChildAt(0))

        val count = sheet.findViewById<TextView>(R.id.tv_gift_count)
        count.performClick()
        // The count's tap shows a popup window, whose content is searched for the 自定义数量 entry.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView, "自定义数量")
        shadowOf(Looper.getMainLooper()).idle() // the dialog's show, which sets its 确定 button's check
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // single fails the test unless the dialog holds exactly one EditText.
        dialog.window!!.decorView.allViews().filterIsInstance<EditText>().single().setText("3")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // x3 on the sheet shows the dialog's value was taken before the send.
        waitFor { count.text.toString() == "x3" }
        sheet.findViewById<View>(R.id.btn_gift_send).performClick()

        // Waits for the transaction to reach the database, since single below would fail on an
        // empty result.
        waitFor { server.db.where("giftTxns", "senderId", "u1").isNotEmpty() }
        val sent = server.db.where("giftTxns", "senderId", "u1").single()
        // The stored count is cast to Number and widened to Long so it compares with 3L whatever
        // numeric type holds it.
        assertEquals(listOf("u3", "g1", 3L), listOf(sent["receiverId"], sent["giftId"], (sent["count"] as Number).toLong()))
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
