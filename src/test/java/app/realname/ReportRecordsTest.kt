package app.realname

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Against the server stand-in: the record lists show every record, one under another on a phone, the older one too:
 * u1's two complaints (投诉记录 130, from the drawer's 投诉) and two reports (举报记录 142, from 设置's 举报).
 */
@RunWith(RobolectricTestRunner::class)
class ReportRecordsTest {

    /** The rows of [list] once it holds [count], each as wide as the list on the phone's screen; their [text] views' words. */
    private fun rowsAcross(list: LinearLayout, count: Int, text: Int): List<String> {
        waitFor { list.childCount == count && list.getChildAt(0).findViewById<View>(text) != null }
        layOutAsPhone(list)
        val rows = (0 until count).map(list::getChildAt)
        assertEquals(rows.map { list.width }, rows.map { it.width })
        return rows.map { it.findViewById<TextView>(text).text.toString() }
    }

    @Test
    fun theOlderComplaintAndReportShow() {
        for ((type, words) in listOf("complaint" to "先前的投诉", "complaint" to "新的投诉", "report" to "先前的举报", "report" to "新的举报")) {
            callAsUser(server, "u1", "reports", """{"type":"$type","targetType":"user","targetId":"70002","reason":"$words","content":"$words"}""")
        }
        val main = startMainScreenSignedIn()
        tapMineDrawerRow(main.get(), "投诉")
        tapOnScreen(waitForPage(main.get(), 129).findViewById(R.id.btn_records))
        assertEquals(listOf("新的投诉", "先前的投诉"), rowsAcross(waitForPage(main.get(), 130).findViewById(R.id.list_reports), 2, R.id.tv_content))
        main.pause().stop().destroy()

        val again = startMainScreenSignedIn()
        tapMineDrawerRow(again.get(), "设置")
        tapOnScreen(waitForPage(again.get(), 133).findViewById(R.id.row_report))
        tapOnScreen(waitForPage(again.get(), 141).findViewById(R.id.btn_records))
        assertEquals(listOf("新的举报", "先前的举报"), rowsAcross(waitForPage(again.get(), 142).findViewById(R.id.list_reports), 2, R.id.tv_content))
        again.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
