/*
 * Reports a room host from their user card. openUserCardFromOnlineList enters room r7 and opens
 * host9's card as a popup window, whose report button starts LantaRenReportActivity. On page 141
 * the test checks the second reason, types padded text and submits. It then compares the recorded
 * POST reports body and waits for the activity to finish before dismissing the popup and leaving
 * the room screens.
 */
package app.realname

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.sheet.LantaRenReportActivity
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Reporting a user from the room: the user's card (online list → their row) has 举报, which opens the report page (141) for "user|id"; the checked reason and the text go to POST reports, and the page closes. */
@RunWith(RobolectricTestRunner::class)
class ReportUserTest {

    @Test
    fun aReportFromTheUserCardReachesTheServer() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val (main, room) = openUserCardFromOnlineList("r7", "Rude", hostId = "host9", rowName = "host9")
        // The card is a popup reached through the application's shadow. The poll waits until its
        // content holds the report button.
        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.btn_report) != null }
        val card = shadowOf(app).latestPopupWindow!!
        card.contentView!!.findViewById<View>(R.id.btn_report).performClick()

        val report = startedScreen(LantaRenReportActivity::class.java)
        val page = waitForPage(report.get(), 141)
        val reasons = page.findViewById<RadioGroup>(R.id.rg_reason)
        (reasons.getChildAt(1) as RadioButton).isChecked = true
        // The spaces around the text are trimmed before sending, as the expected content shows.
        page.findViewById<EditText>(R.id.et_content).setText(" 在房间里骂人 ")
        page.findViewById<View>(R.id.btn_submit).performClick()

        waitFor { ShadowToast.showedToast("举报已提交") } // a later toast (the room's loads that this server leaves unanswered) may follow it
        // The expected reason is read from the button itself, so the assertion does not hard-code
        // the label's wording.
        val reason = (reasons.getChildAt(1) as RadioButton).text
        // targetId is host9 with targetType user, matching the card the report came from.
        assertEquals("""{"type":"report","targetType":"user","targetId":"host9","reason":"$reason","content":"在房间里骂人"}""", server.bodies["POST /api/v1/reports"])
        waitFor { report.get().isFinishing }
        // Teardown runs in the reverse order of opening: the report screen first, then the card,
        // then the room and main screens.
        report.pause().stop().destroy()
        card.dismiss()
        leaveRoomScreens(room, main)
    }


    companion object {
        /**
         * Any GET home/rooms call, whatever its query, lists the single room r7. Report posts
         * succeed, and every other call goes to roomEntryAnswer for r7.
         */
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r7","showId":"7007","name":"Rude","heat":1}]}"""
            else when (call) {
                "POST /api/v1/reports" -> """{"code":0,"msg":""}"""
                else -> roomEntryAnswer(call, "r7")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
