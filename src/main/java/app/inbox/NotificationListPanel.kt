/*
 * Loads the "interact" notifications page by page into a list adapter and marks them read once the
 * first load succeeds. Each network call runs in the fragment's view lifecycle scope. load(false)
 * restarts from the first page. load(true) asks for the page after nextCursor, and the loading
 * flag drops any call made while one is in flight. Rows pile up in notifications, and each success
 * submits a copy of that list. The first successful load hands off to markVisibleRead. That method
 * asks LoginStateManager for a session fetch and an unread refresh only if some loaded row is
 * unread.
 */
package app.inbox

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapter.MultiTypeListAdapter
import app.share.NotificationActionHandler
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.NotificationDto
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * 通知列表 Panel（"interact" 类型），加载后一次性标记未读通知为已读。
 */
class NotificationListPanel(
    private val fragment: DesignPageFragment,
    recyclerView: androidx.recyclerview.widget.RecyclerView,
    private val refreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout?,
    private val root: View,
    onFollow: NotificationActionHandler,
    onDeny: NotificationActionHandler,
) {
    /**
     * Fixed and non-blank, so the blank check in markVisibleRead never stops it.
     */
    private val type: String? = "interact"
    private val onReadCallback: ((String) -> Unit)? = null
    private val canMarkRead: Boolean = true
    /**
     * A null cursor asks the server for the first page.
     */
    private var nextCursor: String? = null
    /**
     * When true, the next successful response replaces the list instead of appending. It is set
     * again once the server returns no next cursor, so a later load(true) starts over and replaces
     * the list.
     */
    internal var firstPage = true
    internal var loading = false
    private var readMarked = false
    private val notifications = mutableListOf<NotificationDto>()
    private val paging = MultiTypeListAdapter(onFollow as (Any?) -> Any?, onDeny as (Any?) -> Any?)
    /** The list's adapter, for the page that shows the panel's rows. */
    val adapter get() = paging

    private fun requireApplication(): VoiceApplication =
        fragment.requireContext().applicationContext as VoiceApplication

    /**
     * 加载通知列表。refresh=false 重置分页。
     */
    fun load(refresh: Boolean) {
        // Only the success and exception paths clear loading. A cancelled launch leaves it set.
        if (loading) return
        if (!refresh) {
            nextCursor = null
            firstPage = true
        }
        loading = true
        if (!refresh) {
            // The spinner is shown only for a reset load, but every finished request hides it.
            refreshLayout?.isRefreshing = true
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val app = requireApplication()
                val resp = app.container.messageApi.list(type = type, cursor = nextCursor)
                // Cleared before the code check, so a failed response still allows the next load.
                loading = false
                refreshLayout?.isRefreshing = false
                if (resp.code != 0) {
                    root.findViewById<View>(R.id.view_empty).visibility = View.VISIBLE
                    return@launch
                }
                val data = resp.data
                // An absent data or items gives an empty page. An empty first page then shows the
                // empty view.
                val list = ArrayList(data?.items.orEmpty())
                if (firstPage) {
                    notifications.clear()
                }
                notifications.addAll(list)
                nextCursor = data?.nextCursor
                firstPage = nextCursor == null
                // Passes a copy, so later additions to notifications do not change the list the
                // adapter holds.
                paging.submitList(ArrayList(notifications))
                root.findViewById<View>(R.id.view_empty).visibility =
                    if (notifications.isEmpty()) View.VISIBLE else View.GONE
                if (canMarkRead) {
                    // Runs after every successful load, but readMarked lets only the first call go
                    // further.
                    markVisibleRead()
                }
            } catch (_: CancellationException) {
            } catch (e: Exception) {
                loading = false
                refreshLayout?.isRefreshing = false
                root.findViewById<View>(R.id.view_empty).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 进入列表后批量标已读。幂等：readMarked 只置一次, 后续 load() 不再扫描。
     */
    private fun markVisibleRead() {
        // readMarked is set before the empty and all-read checks. A first load with nothing unread
        // therefore also ends all later attempts.
        if (!canMarkRead || readMarked) return
        readMarked = true
        if (type.isNullOrBlank() || notifications.isEmpty()) return
        if (notifications.none { !it.read }) return

        // Runs in its own coroutine, so load's coroutine does not wait for the read marking.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val app = requireApplication()
                val fetched = LoginStateManager.fetchSession(app, type)
                // The unread refresh runs only when fetchSession reports true.
                if (fetched) LoginStateManager.refreshUnread(requireApplication())
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the scope can stop. Any other failure is dropped and
                // not retried, because readMarked stays set.
                throw e
            } catch (_: Exception) {
                // ignore
            }
        }
    }
}
