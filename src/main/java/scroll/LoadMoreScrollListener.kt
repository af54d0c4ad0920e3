package scroll

import androidx.recyclerview.widget.RecyclerView
import app.inbox.NotificationListPanel

/**
 * Asks a list for its next page once it is scrolled down to its end. Kind 2: the interaction
 * message list (its load(true) appends the next page and ignores calls while one is running).
 */
class LoadMoreScrollListener(private val kind: Int, private val target: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || recyclerView.canScrollVertically(1)) return
        when (kind) {
            2 -> (target as NotificationListPanel).load(true)
        }
    }
}
