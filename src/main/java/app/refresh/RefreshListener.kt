package app.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.inbox.OrderListPanel

/** Pull-to-refresh of a list, by kind. 17: the order page reloads its feed from the first page. */
class RefreshListener(private val kind: Int, private val target: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            17 -> (target as OrderListPanel).load(false)
        }
    }
}
