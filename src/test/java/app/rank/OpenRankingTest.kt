package app.rank

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.RankingActivity
import com.brinobex.voice.R
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.allFragments
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opening the wealth ranking: its day board asks the server for the list and shows it in rank order. */
@RunWith(RobolectricTestRunner::class)
class OpenRankingTest {

    @Test
    fun theWealthDayBoardShowsTheServersRanking() {
        // The social landing page's 排行榜 (the main screen's first page) starts RankingActivity (design page 13).
        val main = startMainScreenSignedIn()
        val entry = ArrayList<View>().also { main.get().window.decorView.findViewsWithText(it, "排行榜", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        entry.single().performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RankingActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(RankingActivity::class.java, started).setup()
        val activity = screen.get()
        var board: RankListFragment? = null
        waitFor {
            board = allFragments(activity.supportFragmentManager)
                .filterIsInstance<RankListFragment>().firstOrNull { it.type == "wealth" && it.period == "day" }
            val list = board?.view?.findViewById<RecyclerView>(R.id.list_rank)
            (list?.adapter?.itemCount ?: 0) > 1
        }
        assertEquals(listOf("type=wealth&period=day&page=1"), asked)

        val list = board!!.requireView().findViewById<RecyclerView>(R.id.list_rank)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The podium (first row) shows ranks 1-3; the rows below show rank 4 on, in order.
        val podium = list.getChildAt(0)
        listOf(R.id.podium_1 to "Ann", R.id.podium_2 to "Bo", R.id.podium_3 to "Cy").forEach { (id, name) ->
            assertTrue("$name on ${list.resources.getResourceEntryName(id)}", name in texts(podium.findViewById(id)))
        }
        val rows = (1 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_rank_no) != null }
        assertEquals(listOf("4 Dee", "5 Eve"), rows.map {
            it.findViewById<TextView>(R.id.tv_rank_no).text.toString() + " " + it.findViewById<TextView>(R.id.tv_name).text
        })
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }


    companion object {
        private val asked = mutableListOf<String>()

        private fun entry(rank: Int, name: String) =
            """{"rank":$rank,"userId":"u$rank","showId":"${1000 + rank}","nickname":"$name","amountMinor":${1000 - rank}}"""

        private val server = TestApiServer { _, request ->
            val path = request.path.orEmpty()
            if (!path.startsWith("/api/v1/rank?")) return@TestApiServer null
            synchronized(asked) { if (path.contains("type=wealth&period=day")) asked += path.substringAfter('?') }
            val items = listOf(entry(1, "Ann"), entry(2, "Bo"), entry(3, "Cy"), entry(4, "Dee"), entry(5, "Eve")).joinToString(",")
            """{"code":0,"msg":"","data":{"items":[$items],"snapshotAt":"s1","hasMore":false}}"""
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
