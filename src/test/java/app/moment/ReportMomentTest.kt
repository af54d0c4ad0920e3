package app.moment

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.touchAt
import com.brinobex.voice.testing.touchOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import ui.home.DesignPageFragment

/**
 * A moment of the square's feed is reported against the server stand-in, from a long press on its card (the menu's
 * report row) or from its detail page's report button; the report page (141) sends it to the server's reports.
 */
@RunWith(RobolectricTestRunner::class)
class ReportMomentTest {

    @Test
    fun aFeedMomentIsReportedFromItsCardsMenu() {
        val main = startMainActivitySignedIn()
        card(main, "今晚的夜聊房见～").performLongClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        tapText(menu.contentView, main.getString(R.string.ui_moment_report))
        menu.dismiss()
        submitReport(main, "m1")
    }

    @Test
    fun aMomentIsReportedFromItsDetailPage() {
        val main = startMainActivitySignedIn()
        tapOnScreen(card(main, "早安，咖啡已备好").findViewById(R.id.card_root))
        val detail = waitForPage(main, 26)
        waitFor { "早安，咖啡已备好" in texts(detail) }
        tapOnScreen(detail.findViewById(R.id.btn_report))
        submitReport(main, "m2")
    }

    /**
     * On the detail page, a finger's touch on the moment's text or on a blank part beside it opens nothing; only the
     * author row (avatar and nickname) opens the report page (141), with the author.
     */
    @Test
    fun onlyTheAuthorRowOfTheDetailPageOpensTheReportPage() {
        val main = startMainActivitySignedIn()
        tapOnScreen(card(main, "早安，咖啡已备好").findViewById(R.id.card_root))
        val detail = waitForPage(main, 26)
        val content = detail.findViewById<TextView>(R.id.tv_content)
        waitFor { content.text.toString() == "早安，咖啡已备好" }
        touchOnScreen(content)
        val at = IntArray(2).also(content::getLocationInWindow)
        touchAt(detail, 1070f, at[1] + content.height / 2f)
        assertNull(openPage(main, 141))
        tapOnScreen(detail.findViewById<View>(R.id.tv_nickname).parent as View)
        waitForPage(main, 141)
        assertEquals("u3|Mia", main.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>().last().targetId)
    }

    /** The square's feed row that shows [content]. */
    private fun card(main: MainActivity, content: String): View {
        val square = openFromTab(main, R.id.tab_square, 25)
        lateinit var feed: RecyclerView
        waitFor { square.findViewById<RecyclerView>(R.id.list_moments)?.also { feed = it } != null }
        return rowsOf(feed, 2).single { content in texts(it) }
    }

    /** On the report page (141): a reason, a text, submit; the server then holds the report of moment [momentId]. */
    private fun submitReport(main: MainActivity, momentId: String) {
        val page = waitForPage(main, 141)
        page.findViewById<RadioButton>(R.id.rb_reason_abuse).isChecked = true
        page.findViewById<EditText>(R.id.et_content).setText(" 骂人 ")
        tapOnScreen(page.findViewById(R.id.btn_submit))
        waitFor { server.db.find("reports", "targetId", momentId) != null }
        val report = server.db.find("reports", "targetId", momentId)!!
        assertEquals(listOf("u1", "report", "post", "辱骂攻击", "骂人"), listOf("userId", "type", "targetType", "reason", "content").map { report[it] })
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startAppStubServer() }
        @AfterClass @JvmStatic fun stop() = stopAppStubServer(server)
    }
}
