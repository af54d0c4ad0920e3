/*
 * Checks that when the rank list's footer row is removed at the end of the list, the adapter
 * reports it as a removal. The test runs with a plain Application, so the app's own application
 * class is never created. An observer keeps a running item count from the notices it receives, and
 * that count must end equal to itemCount.
 */
package app.rank

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.core.network.GlobalRankEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rank list's footer row, taken away at the list's end, is announced as removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RankAdapterFooterTest {

    @Test
    fun theFooterLeavesWithARemovalAtTheEnd() {
        val adapter = RankAdapter("金币", null)
        // seen follows the adapter only through its notices. A full change resets it to itemCount,
        // inserts add to it and removals take away from it.
        var seen = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { seen = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { seen += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { seen -= itemCount }
        })
        // This load includes footer text, so the footer row is shown.
        adapter.replaceItems("上滑加载更多", listOf(GlobalRankEntry(rank = 4, userId = "u4")))
        // This append passes null footer text, so the footer should go while rank 5 is added.
        adapter.appendItems(null, listOf(GlobalRankEntry(rank = 5, userId = "u5")))
        assertEquals(3, adapter.itemCount)
        // If the footer left without a removal notice, seen would stay above itemCount and this
        // check would fail.
        assertEquals(adapter.itemCount, seen)
    }
}
