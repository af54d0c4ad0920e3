package app.moment

import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapText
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

/** A moment of the square's feed is reported: a long press on its card, the menu's report row, then the report page (141) sends it. */
@RunWith(RobolectricTestRunner::class)
class ReportMomentTest {

    @Test
    fun aFeedMomentIsReportedFromItsCardsMenu() {
        val main = startMainActivitySignedIn()
        val square = openFromTab(main, R.id.tab_square, 25)
        lateinit var feed: RecyclerView
        waitFor { square.findViewById<RecyclerView>(R.id.list_moments)?.also { feed = it } != null }
        rowsOf(feed, 1)[0].performLongClick()

        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        tapText(menu.contentView, main.getString(R.string.ui_moment_report))
        menu.dismiss()
        val page = waitForPage(main, 141)
        page.findViewById<RadioButton>(R.id.rb_reason_abuse).isChecked = true
        page.findViewById<EditText>(R.id.et_content).setText(" 骂人 ")
        page.findViewById<android.view.View>(R.id.btn_submit).performClick()

        waitFor { report != null }
        assertEquals("""{"type":"report","targetType":"post","targetId":"m1","reason":"辱骂攻击","content":"骂人"}""", report)
    }

    companion object {
        @Volatile private var report: String? = null

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/moments?limit=20" -> """{"code":0,"msg":"","data":{"items":[{"momentId":"m1","author":{"userId":"u7","nickname":"Luna"},"content":"buy my stuff"}]}}"""
                "POST /api/v1/reports" -> { report = request.body.readUtf8(); """{"code":0,"msg":""}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
