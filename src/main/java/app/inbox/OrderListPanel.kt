/*
 * Lists orders in two modes: pending assigned orders for the "talent" role, or public requests
 * open to claim (grabMode). load fetches one page at a time. It maps either API's rows into
 * FeedRow items and redraws the shared adapter. requestId makes sure only the newest request's
 * response or failure touches the UI. setGrabMode switches the source, discards any request in
 * flight and reloads from page one. A row click adds the row's key to seenIds before it accepts or
 * claims the order, so repeated taps send one request. A failure removes the key again, and a
 * success reloads the list and refreshes the unread count.
 */
package app.inbox

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.guild.MultiTypeAdapter
import app.room.RoomManager
import app.ui.FontApplier
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.OrderRow
import com.brinobex.voice.core.network.PublicOrderRow
import com.brinobex.voice.core.network.OrderPage
import com.brinobex.voice.core.network.PublicOrderPage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

class OrderListPanel(
    private val fragment: DesignPageFragment,
    @JvmField
    internal val root: View,
) {
    private val visitorList: RecyclerView = root.findViewById(R.id.list_visitors)
    val refreshLayout: SwipeRefreshLayout = root.findViewById(R.id.swipe_refresh)
    val emptyView: TextView = root.findViewById(R.id.view_empty)
    /**
     * Bumped by each load and each mode switch. A response applies only if its captured id still
     * matches.
     */
    internal var requestId = 0
    var loadJob: Job? = null
    val items = mutableListOf<FeedRow>()
    /**
     * Keys of rows with an accept or claim in flight or done. It is cleared only by a successful
     * reset load.
     */
    val seenIds = LinkedHashSet<String>()
    private var grabMode = false
    /**
     * Number of the last page loaded, counting from 1. The server is sent this value minus one.
     */
    internal var page = 0
    var hasMore = true
    val adapter: MultiTypeAdapter = MultiTypeAdapter(
        1, this,
    )

    private fun requireApplication(): VoiceApplication =
        fragment.requireContext().applicationContext as VoiceApplication

    /** The application, as the accept and claim tasks reach it. */
    fun getApp(): VoiceApplication = requireApplication()

    /**
     * With refresh true it fetches the page after page. With refresh false it starts again from
     * page 1.
     */
    fun load(refresh: Boolean) {
        // A next-page call is dropped while a load runs or when paging has ended. A reset load
        // instead cancels the running job.
        if (refresh && loadJob?.isActive == true) return
        if (refresh && !hasMore) return
        loadJob?.cancel()
        val requestId = ++this.requestId
        // The mode is captured so the response is parsed the same way it was requested.
        val mode = grabMode
        if (!refresh) {
            page = 0
            hasMore = true
        }
        refreshLayout.isRefreshing = true
        loadJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val app = requireApplication()
                // For example, with page 2, a next-page load asks for index 2 and then stores page
                // 3. A reset asks for index 0 and stores page 1.
                val nextPage = if (refresh) page + 1 else 1
                val resp = if (mode) {
                    app.container.orderApi.publicRequests(false, nextPage - 1, PAGE_SIZE)
                } else {
                    app.container.orderApi.list("talent", "pending", nextPage - 1, PAGE_SIZE)
                }
                // A newer load or a mode switch has taken over, so this response is ignored. The
                // spinner is left to the newer request.
                if (this@OrderListPanel.requestId != requestId) return@launch
                refreshLayout.isRefreshing = false
                if (resp.code != 0) {
                    // A failed reset clears the old rows. A failed next page keeps the rows
                    // already shown.
                    if (!refresh) {
                        items.clear()
                        adapter.notifyDataSetChanged()
                    }
                    emptyView.text = if (mode) "暂无可抢单" else "暂无新订单"
                    emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    AppToast.show(resp.msg ?: "加载失败")
                    return@launch
                }
                val rows = if (mode) {
                    (resp.data as PublicOrderPage?)?.items.orEmpty().map {
                        // The row key is requestNo. The price text reads, for example, "30金币/局 ×2"
                        // for priceCoin 30 and rounds 2.
                        FeedRow(it.requestNo, it.employerNickname ?: "用户", it.employerAvatar, it.gender, it.skillName, it.remark.orEmpty(), "${it.priceCoin}金币/局 ×${it.rounds}", null, it, 0)
                    }
                } else {
                    (resp.data as OrderPage?)?.items.orEmpty().map {
                        // The subtitle joins the non-blank skill and level names with " · ". A
                        // blank or missing remark falls back to a text holding the order number.
                        FeedRow(it.orderNo, it.counterpartNickname ?: "用户", it.counterpartAvatar, it.counterpartGender, listOfNotNull(it.skillName?.takeUnless { s -> s.isBlank() }, it.levelName?.takeUnless { s -> s.isBlank() }).joinToString(" · "), it.remark?.takeUnless { r -> r.isBlank() } ?: "订单 ${it.orderNo}", "${it.totalCoin} 金币", it, null, 0)
                    }
                }
                page = nextPage
                // Public orders page until the server's total is shown. Assigned orders take a full page of
                // PAGE_SIZE rows as a sign that more may follow, and a shorter page ends paging.
                hasMore = if (mode) (if (refresh) items.size else 0) + rows.size < ((resp.data as PublicOrderPage?)?.total ?: 0L) else rows.size >= PAGE_SIZE
                // Old rows are cleared only after a reset succeeds, so they stay visible until the
                // new page arrives.
                if (!refresh) {
                    items.clear()
                    seenIds.clear()
                }
                items += rows
                adapter.notifyDataSetChanged()
                emptyView.text = if (mode) "暂无可抢单" else "暂无新订单"
                emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            } catch (_: CancellationException) {
            } catch (e: Exception) {
                // A failure from a superseded request changes nothing.
                if (this@OrderListPanel.requestId == requestId) {
                    refreshLayout.isRefreshing = false
                    if (!refresh) {
                        items.clear()
                        adapter.notifyDataSetChanged()
                    }
                    emptyView.text = if (mode) "暂无可抢单" else "暂无新订单"
                    emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /* The panel's list and load under the names the order page binder uses. */
    val recyclerView: RecyclerView get() = visitorList

    fun loadNotifications(refresh: Boolean) = load(refresh)

    fun updateTabs() {
        // Only the active tab's indicator is visible. INVISIBLE keeps the other tab's layout
        // space.
        root.findViewById<View>(R.id.indicator_order_dispatch).visibility =
            if (grabMode) View.INVISIBLE else View.VISIBLE
        root.findViewById<View>(R.id.indicator_order_grab).visibility =
            if (grabMode) View.VISIBLE else View.INVISIBLE
        root.findViewById<TextView>(R.id.tab_order_dispatch).apply {
            isSelected = !grabMode
            // The selected tab uses weight 600 and the other uses 400.
            typeface = FontApplier.typefaceFor(if (!grabMode) 600 else 400, false)
        }
        root.findViewById<TextView>(R.id.tab_order_grab).apply {
            isSelected = grabMode
            typeface = FontApplier.typefaceFor(if (grabMode) 600 else 400, false)
        }
    }

    fun setGrabMode(enabled: Boolean) {
        // Picking the current mode does nothing, so nothing is reloaded.
        if (grabMode == enabled) return
        grabMode = enabled
        loadJob?.cancel()
        // The bump makes any response still on its way be ignored, even if cancel comes too late.
        requestId++
        items.clear()
        adapter.notifyDataSetChanged()
        emptyView.visibility = View.GONE
        updateTabs()
        load(refresh = false)
    }

    private fun handleItemClick(row: FeedRow) {
        // A public order is checked first, then an assigned order, then a notice. add returns
        // false for a key already present, so a second tap sends no new request.
        row.publicOrder?.let { order ->
            if (seenIds.add(row.key)) {
                adapter.notifyDataSetChanged()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    claimPublicOrder(order, row)
                }
            }
            return
        }
        row.order?.let { order ->
            if (seenIds.add(order.orderNo)) {
                adapter.notifyDataSetChanged()
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    acceptOrder(order)
                }
            }
            return
        }
        // Only a "room_recruit" notice with a non-blank refId opens a room. Every other notice
        // shows a toast.
        row.notice?.let { notice ->
            val roomId = notice.refId?.takeIf { it.isNotBlank() }
            if (notice.refType == "room_recruit" && roomId != null) {
                RoomManager.openGiftRoom(root.context, roomId, null)
            } else {
                AppToast.show("该招募暂不可进入")
            }
        }
    }

    /**
     * On success it reloads from page 1 and refreshes the unread count. On a failed code or an
     * exception it removes the key so the row can be tapped again. Cancellation leaves the key in
     * place.
     */
    private suspend fun acceptOrder(order: OrderRow) {
        try {
            val app = requireApplication()
            val resp = app.container.orderApi.accept(order.orderNo)
            if (resp.code == 0) {
                load(refresh = false)
                LoginStateManager.refreshUnread(app)
            } else {
                seenIds.remove(order.orderNo)
                adapter.notifyDataSetChanged()
            }
        } catch (_: CancellationException) {
        } catch (_: Exception) {
            seenIds.remove(order.orderNo)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Works like acceptOrder, but it keys by row.key, which the public rows fill from requestNo.
     */
    private suspend fun claimPublicOrder(order: PublicOrderRow, row: FeedRow) {
        try {
            val app = requireApplication()
            val resp = app.container.orderApi.claimPublic(
                order.requestNo,
            )
            if (resp.code == 0) {
                load(refresh = false)
                LoginStateManager.refreshUnread(app)
            } else {
                seenIds.remove(row.key)
                adapter.notifyDataSetChanged()
            }
        } catch (_: CancellationException) {
        } catch (_: Exception) {
            seenIds.remove(row.key)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /** Rows asked for per page; a shorter page of assigned orders ends paging. */
        const val PAGE_SIZE = 20

        /** The row click, as the order rows' Java click listener calls it. */
        @JvmStatic
        fun handleItemClick(row: FeedRow, panel: OrderListPanel) = panel.handleItemClick(row)
    }
}
