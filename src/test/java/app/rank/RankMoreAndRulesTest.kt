/*
 * Checks that the ranking's footer loads the next page of the same snapshot and that the rules
 * button opens the rules dialog. The fake server answers page 1 of the wealth day board with ranks
 * 1 to 4, snapshotAt s1 and hasMore true. Any later page gets rank 5 with hasMore false. asked
 * records each wealth day request, so the test can check the second request carries the first
 * page's snapshot.
 */
package app.rank

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.home.RankingActivity
import com.brinobex.voice.R
import com.brinobex.voice.testing.allFragments
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ranking's footer loads the next page of the same snapshot, and its rules button shows the rules. */
@RunWith(RobolectricTestRunner::class)
class RankMoreAndRulesTest {

    @Test
    fun theFooterLoadsMoreAndTheRulesShow() {
        val main = startMainScreenSignedIn()
        // single() fails unless exactly one view on the main screen has the text or content
        // description 排行榜.
        ArrayList<View>().also { main.get().window.decorView.findViewsWithText(it, "排行榜", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
        // Robolectric only records the started intent, so the ranking screen is built from that
        // intent here.
        val screen = Robolectric.buildActivity(RankingActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val activity = screen.get()
        fun board() = allFragments(activity.supportFragmentManager).filterIsInstance<RankListFragment>()
            .firstOrNull { it.type == "wealth" && it.period == "day" }?.view?.findViewById<RecyclerView>(R.id.list_rank)
        // Measuring and laying out at a fixed 1080 by 6000 makes the RecyclerView create its child
        // views. Without this, childCount stays 0.
        fun laidOut(list: RecyclerView) = list.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 6000)
        }
        // Podium, rank 4 and the footer.
        waitFor { board()?.adapter?.itemCount == 3 }
        val list = laidOut(board()!!)
        // The footer is the list's last laid-out child, so tapping it asks for the next page.
        list.getChildAt(list.childCount - 1).performClick()
        // Four items show that the rank-5 page has been added.
        waitFor { board()?.adapter?.itemCount == 4 }
        // asked holds the query after period=day&. The second request must carry snapshotAt=s1,
        // the value from page 1's answer.
        assertEquals(listOf("page=1", "page=2&snapshotAt=s1"), asked)

        activity.findViewById<View>(R.id.btn_rank_rules).performClick()
        // The dialog must be showing, not just added as a fragment.
        waitFor { allFragments(activity.supportFragmentManager).any { it is RankRulesDialog && (it as DialogFragment).dialog?.isShowing == true } }
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * A copy-on-write list lets the server's handler add to it while the test reads it.
         */
        private val asked = java.util.concurrent.CopyOnWriteArrayList<String>()

        /**
         * Builds one entry's JSON. For example, entry(5) gives showId 1005 and amountMinor 995, so
         * amounts fall as rank grows.
         */
        private fun entry(rank: Int) = """{"rank":$rank,"userId":"u$rank","showId":"${1000 + rank}","nickname":"N$rank","amountMinor":${1000 - rank}}"""

        private val server = TestApiServer { _, request ->
            val path = request.path.orEmpty()
            // Other types or periods of rank requests get an empty list. Paths that aren't rank
            // requests get null.
            if (!path.startsWith("/api/v1/rank?type=wealth&period=day")) return@TestApiServer if (path.startsWith("/api/v1/rank?")) """{"code":0,"msg":"","data":{"items":[]}}""" else null
            asked += path.substringAfter("period=day&")
            if ("page=1" in path) """{"code":0,"msg":"","data":{"items":[${(1..4).joinToString(",") { entry(it) }}],"snapshotAt":"s1","hasMore":true}}"""
            else """{"code":0,"msg":"","data":{"items":[${entry(5)}],"snapshotAt":"s1","hasMore":false}}"""
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
