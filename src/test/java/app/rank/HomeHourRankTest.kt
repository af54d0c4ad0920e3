package app.rank

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page's hour-rank chip opens the rooms' hour ranking (57), which lists this hour's rooms. */
@RunWith(RobolectricTestRunner::class)
class HomeHourRankTest {

    @Test
    fun theHourRankChipOpensTheHourRanking() {
        val activity = startMainActivitySignedIn()
        activity.bottom.selectedItemId = R.id.tab_home
        waitFor { activity.findViewById<View>(R.id.btn_hour_rank) != null }
        activity.findViewById<View>(R.id.btn_hour_rank).performClick()

        val page = waitForPage(activity, 57)
        val rows = page.findViewById<LinearLayout>(R.id.list_hour_rank)
        waitFor { rows.childCount == 2 }
        assertEquals("Moon Bar", rows.getChildAt(0).findViewById<TextView>(R.id.tv_hour_name).text.toString())
        assertEquals("房间号：8002", rows.getChildAt(1).findViewById<TextView>(R.id.tv_hour_guild).text.toString())
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/rank/hour" -> """{"code":0,"msg":"","data":{"periodStart":"2026-12-17T14:00:00","periodEnd":"2026-12-17T15:00:00","items":[""" +
                    """{"rank":1,"roomId":"r1","showId":"8001","name":"Moon Bar","amountMinor":5200},""" +
                    """{"rank":2,"roomId":"r2","showId":"8002","name":"Star Deck","amountMinor":3100}]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
