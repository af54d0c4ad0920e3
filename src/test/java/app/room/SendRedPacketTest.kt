/*
 * Tests the red-packet form opened from a room's menu, with the same form-filling helper in both
 * tests: tier t2 in 5 shares. In room r5 the server accepts the POST, the form and the menu close,
 * and the exact request body is checked. In room r15 the server sees "r15" in the body and refuses
 * with code 30001. It also sets the refused flag, which the second test waits on before reading
 * the form's hint and its button label.
 */
package app.room

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.tapOnScreen
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sending a red packet in a voice room: the room's "more" button opens the room menu, whose 红包 opens the send form; a tier and a share count are sent to the server. */
@RunWith(RobolectricTestRunner::class)
class SendRedPacketTest {

    @Test
    fun theMoreMenusRedPacketIsSentToTheRoom() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Packets")
        // The menu is tapped only once r5 is the current room.
        waitFor { RoomManager.currentRoomId == "r5" }

        // The menu's content view is kept so the test can later check that it left the window.
        val menu = tapRoomMenuCell(room.get(), "红包").contentView
        fillSendForm(app).findViewById<View>(R.id.btn_submit).performClick()
        // The test ends its wait only when both the POST has been recorded and the latest popup,
        // the form, is no longer showing.
        waitFor { "POST /api/v1/red-packets" in server.calls && !shadowOf(app).latestPopupWindow!!.isShowing }

        // Tier t2's coinMinor of 500 appears as totalCoinMinor 500 alongside totalCount 5, so the
        // total is the tier's amount, not 500 × 5.
        assertEquals("""{"roomId":"r5","tierId":"t2","totalCount":5,"greeting":"","totalCoinMinor":500}""", server.bodies["POST /api/v1/red-packets"])
        // Sending closes the room menu as well as the form.
        assertFalse(menu.isAttachedToWindow)
        leaveRoomScreens(room, main)
    }

    @Test
    fun aRefusedRedPacketShowsTheRefusalAndFreesTheForm() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Broke")
        // r15 is the room whose POST the server refuses.
        waitFor { RoomManager.currentRoomId == "r15" }

        tapRoomMenuCell(room.get(), "红包")
        val form = fillSendForm(app)
        val submit = form.findViewById<TextView>(R.id.btn_submit)
        tapOnScreen(submit)
        // The server refuses it (not enough coins): nothing was sent, so the form shows why and sends anew.
        waitFor { refused && submit.text.toString() != "发送中…" }

        // Both texts are read before cancelling and leaving. They are asserted only after cleanup,
        // so the screens are closed even if the check fails.
        val shown = form.findViewById<TextView>(R.id.tv_red_packet_hint).text.toString() to submit.text.toString()
        tapOnScreen(form.findViewById(R.id.btn_dialog_cancel))
        leaveRoomScreens(room, main)
        assertEquals("余额不足" to "立即发送", shown)
    }

    /** The send form (RedPacketSendDialog over the room) reads the config; its amount opens the tiers: t2, in 5 shares. */
    private fun fillSendForm(app: VoiceApplication): View {
        // After the menu tap, the latest popup window is the send form.
        val form = shadowOf(app).latestPopupWindow!!.contentView
        val amount = form.findViewById<TextView>(R.id.et_red_packet_amount)
        // The amount field's placeholder text marks that the form is ready to take a tier.
        waitFor { amount.text.toString() == "选择金额 ▾" }
        amount.performClick()
        // The tier picker is a separate dialog, and its radio buttons carry the tier id as their
        // tag.
        ShadowDialog.getLatestDialog().window!!.decorView.allViews().first { it is RadioButton && it.tag == "t2" }.performClick()
        form.findViewById<TextView>(R.id.et_red_packet_count).text = "5"
        return form
    }

    companion object {
        @Volatile private var refused = false

        /**
         * Order matters: the refusal branch must come before the plain POST branch, or r15's
         * packet would be accepted.
         */
        private val server = TestApiServer { call, request ->
            when {
                call.startsWith("GET /api/v1/home/rooms") ->
                    """{"code":0,"msg":"","data":[{"roomId":"r5","showId":"5005","name":"Packets","heat":1},{"roomId":"r15","showId":"1505","name":"Broke","heat":1}]}"""
                call == "GET /api/v1/red-packets/config" -> """{"code":0,"msg":"","data":{"enabled":true,"minCoinMinor":10,"maxCoinMinor":10000,""" +
                    """"maxCount":20,"expireSeconds":300,"tiers":[{"id":"t1","coinMinor":100},{"id":"t2","coinMinor":500}]}}"""
                // The body is read from a clone, so the original buffer is left unread for the
                // server's own recording.
                call == "POST /api/v1/red-packets" && "\"r15\"" in request.body.clone().readUtf8() -> { refused = true; """{"code":30001,"msg":"余额不足"}""" }
                call == "POST /api/v1/red-packets" -> """{"code":0,"msg":"","data":{"packetId":"p1","roomId":"r5","totalCoinMinor":500,"totalCount":5}}"""
                // Other r15 calls get r15's entry answers; everything left over is answered as
                // room r5.
                call.contains("/rooms/r15/") -> roomEntryAnswer(call, "r15")
                else -> roomEntryAnswer(call, "r5")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
