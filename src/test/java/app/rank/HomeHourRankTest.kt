/*
 * Checks the home tab's hour-rank chip: page 57 should rank rooms by this hour's gift coins and
 * label the hour in Beijing time. The default time zone is set to Los Angeles for the test, so the
 * label only matches if it is worked out in Asia/Shanghai. The gifts go into the stub server's
 * database before the main screen starts. The test then checks the row order and the label, taps
 * the backdrop, and waits for the page to close.
 */
package app.rank

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.touchAt
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import java.time.LocalTime
import java.time.ZoneId
import java.util.TimeZone
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Db
import stubserver.StubServer

/**
 * The home page's hour-rank chip opens the rooms' hour ranking (57): this hour's period in Beijing time, as it is labelled,
 * on a phone in any zone (here Los Angeles), and the rooms by the gifts they got in it; a tap beside the sheet closes it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeHourRankTest {

    @Test
    fun theHourRankChipOpensTheHourRanking() {
        // The default time zone applies to the whole JVM. The finally block puts it back even when
        // a check fails, so other tests don't run in Los Angeles time.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        try { openTheHourRanking() } finally { TimeZone.setDefault(zone) }
    }

    private fun openTheHourRanking() {
        val now = System.currentTimeMillis()
        // Both gifts are dated now, so they fall in the current hour. r1 gets 5200 and r2 gets
        // 3100, so r1 (Night Talk) should be ranked above r2 (Morning Cafe).
        server.db.insert("giftTxns", Db.row("txnId", "t1", "senderId", "u1", "receiverId", "u2", "roomId", "r2", "coinMinor", 3100L, "createdAt", now))
        server.db.insert("giftTxns", Db.row("txnId", "t2", "senderId", "u1", "receiverId", "u2", "roomId", "r1", "coinMinor", 5200L, "createdAt", now))
        val main = startMainScreenSignedIn()
        val activity = main.get()
        activity.bottom.selectedItemId = R.id.tab_home
        waitFor { activity.findViewById<View>(R.id.btn_hour_rank) != null }
        tapOnScreen(activity.findViewById(R.id.btn_hour_rank))

        val page = waitForPage(activity, 57)
        val rows = page.findViewById<LinearLayout>(R.id.list_hour_rank)
        // The wait needs exactly two rows, one for each room that received a gift.
        waitFor { rows.childCount == 2 }
        assertEquals("Night Talk", rows.getChildAt(0).findViewById<TextView>(R.id.tv_hour_name).text.toString())
        assertEquals("Morning Cafe", rows.getChildAt(1).findViewById<TextView>(R.id.tv_hour_name).text.toString())
        // The hour is read in Asia/Shanghai, not the device zone. For example, hour 23 gives
        // "23:00—00:00", because (23 + 1) % 24 is 0.
        val hour = LocalTime.now(ZoneId.of("Asia/Shanghai")).hour
        assertEquals("北京时间 %02d:00—%02d:00 · 整点重新排名".format(hour, (hour + 1) % 24),
            page.findViewById<TextView>(R.id.hour_rank_status).text.toString())

        // A tap on the dimmed backdrop above the sheet's card closes it.
        layOutAsPhone(page)
        // The page's position in the window turns the touch point into window coordinates: the
        // horizontal centre, one tenth of the way down.
        val at = IntArray(2).also { page.getLocationInWindow(it) }
        touchAt(page, at[0] + page.width / 2f, at[1] + page.height / 10f)
        // openPage returns null once page 57 is no longer open, which shows the tap closed the
        // sheet.
        waitFor { openPage(activity, 57) == null }
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * The server is started once for the class, and its database is shared by everything in
         * it.
         */
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
