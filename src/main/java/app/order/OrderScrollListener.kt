/*
 * Calls the list view's onMore when a downward scroll brings the last visible row to within three
 * rows of the end of its items.
 */
package app.order

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 上滑触底加载更多。
 */
class OrderScrollListener(
    private val recyclerView: RecyclerView,
    private val listView: OrderListView
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisible = manager.findLastVisibleItemPosition()
        // With 20 items, this fires at position 17 or later.
        if (lastVisible >= listView.items.size - 3) listView.onMore()
    }
}
