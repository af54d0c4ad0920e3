package app.realname

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Reporting a user: the report page (141, as the in-room user card opens it for the user) sends the reason and text to POST reports and closes. */
@RunWith(RobolectricTestRunner::class)
class ReportUserTest {

    @Test
    fun aReportWithReasonAndTextReachesTheServer() {
        val activity = startMainActivitySignedIn()

        activity.openDesignPage(141, "u7", true)
        val page = waitForPage(activity, 141)
        val reasons = page.findViewById<RadioGroup>(R.id.rg_reason)
        (reasons.getChildAt(1) as RadioButton).isChecked = true
        page.findViewById<EditText>(R.id.et_content).setText(" 在房间里骂人 ")
        page.findViewById<View>(R.id.btn_submit).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "举报已提交" }
        val reason = (reasons.getChildAt(1) as RadioButton).text
        assertEquals("""{"type":"report","targetId":"u7","reason":"$reason","content":"在房间里骂人"}""", server.bodies["POST /api/v1/reports"])
        waitFor { openPage(activity, 141) == null }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/reports" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
