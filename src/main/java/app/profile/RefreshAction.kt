package app.profile

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import social.VisitorListController
import social.VisitorPagePresenter

/**
 * Pull-to-refresh of a page, chosen by kind. 15: the interaction message list restarts from its
 * first page; 18: the visitors page reloads.
 */
class RefreshAction(private val kind: Int, private val target: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            15 -> (target as VisitorListController).load(false)
            18 -> (target as VisitorPagePresenter).refresh()
        }
    }
}
