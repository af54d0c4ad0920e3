package app.rank

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.RankingActivity
import com.brinobex.voice.R
import com.brinobex.voice.testing.allFragments
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubserver.Db
import stubserver.StubServer

/**
 * Opening the rankings: the wealth day board shows the server's ranking in rank order (the podium, then the rows); the
 * charm tab's week tab turns its pager to the charm week board, which shows the week's receivers.
 */
@RunWith(RobolectricTestRunner::class)
class OpenRankingTest {

    @Test
    fun theWealthDayBoardAndTheCharmWeekBoardShowTheServersRanking() {
        // Today, u1 gave 1000 coins of gifts to u2, u2 900 to u3, ... u5 600 to u1.
        val now = System.currentTimeMillis()
        for (k in 1..5) server.db.insert("giftTxns", Db.row("txnId", "t$k", "senderId", "u$k", "receiverId", "u${k % 5 + 1}", "roomId", "r1",
            "coinMinor", 1100L - 100 * k, "createdAt", now))
        val main = startMainScreenSignedIn()
        val screen = openRanking(main.get())
        val activity = screen.get()
        fun board(type: String, period: String): RecyclerView? = allFragments(activity.supportFragmentManager)
            .filterIsInstance<RankListFragment>().firstOrNull { it.type == type && it.period == period }
            ?.view?.findViewById<RecyclerView>(R.id.list_rank)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 }
        waitFor { board("wealth", "day") != null }

        val list = board("wealth", "day")!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The podium (first row) shows ranks 1-3; the rows below show rank 4 on, in order.
        val podium = list.getChildAt(0)
        listOf(R.id.podium_1 to "Luna", R.id.podium_2 to "Kai", R.id.podium_3 to "Mia").forEach { (id, name) ->
            assertTrue("$name on ${list.resources.getResourceEntryName(id)}", name in texts(podium.findViewById(id)))
        }
        val rows = (1 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_rank_no) != null }
        assertEquals(listOf("4 Leo", "5 Zoe"), rows.map {
            it.findViewById<TextView>(R.id.tv_rank_no).text.toString() + " " + it.findViewById<TextView>(R.id.tv_name).text
        })

        // The 魅力榜 tab, then its 周榜 tab.
        activity.findViewById<TabLayout>(R.id.rank_tabs).getTabAt(1)!!.view.performClick()
        var charm: RankTypeFragment? = null
        waitFor { charm = allFragments(activity.supportFragmentManager).filterIsInstance<RankTypeFragment>().firstOrNull { !it.wealth && it.isResumed }; charm != null }
        layOutScreen(activity)
        charm!!.requireView().findViewById<TabLayout>(R.id.rank_type_tabs).getTabAt(1)!!.view.performClick()
        waitFor { layOutScreen(activity); board("charm", "week") != null }
        assertEquals(1, charm!!.requireView().findViewById<ViewPager2>(R.id.rank_type_viewpager).currentItem)
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun theRankingShowsTheSignedInUsersOwnPlaceInItsBar() {
        // Today, u1 (Luna) gave 1000 coins of gifts to u2: u1 is first on the wealth day board.
        server.db.insert("giftTxns", Db.row("txnId", "me1", "senderId", "u1", "receiverId", "u2", "roomId", "r1",
            "coinMinor", 1000L, "createdAt", System.currentTimeMillis()))
        val main = startMainScreenSignedIn()
        val screen = openRanking(main.get())
        val bar = screen.get().findViewById<View>(R.id.rank_me_bar)
        waitFor { bar.findViewById<TextView>(R.id.tv_me_name).text.toString() == "Luna" }
        assertEquals("1", bar.findViewById<TextView>(R.id.tv_me_rank).text.toString())
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /** The social landing page's 排行榜 (the main screen's first page) starts RankingActivity (design page 13). */
    private fun openRanking(main: Activity): ActivityController<RankingActivity> {
        val entry = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "排行榜", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        entry.single().performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RankingActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(RankingActivity::class.java, started).setup()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
