/*
 * Shows one order record (received, dispatched or grabbed) as a paged list that can be filtered by
 * status. The view's refresh, load-more and status callbacks all go through reload. Reload cancels
 * any earlier load, fetches 20 rows per page from the order API and pushes the rows, the loading
 * flag and any error back to the view. A request counter makes late results be dropped, and the
 * status filter is kept across recreation through the saved state bundle.
 */
package app.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.OrderRow
import app.util3.CommonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * 单个订单记录页。
 */
class OrderListFragment : Fragment() {

    private lateinit var record: OrderRecord
    private var listView: OrderListView? = null
    /**
     * This is the status tab sent to the API, and only the RECEIVED record uses it; the other
     * records always request all.
     */
    @JvmField internal var filter = "all"
    @JvmField internal var orders = emptyList<OrderRow>()
    /**
     * This is the zero-based index of the next page to request; a refresh resets it and each
     * successful load advances it.
     */
    private var page = 0
    @JvmField internal var endReached = false
    private var loaded = false
    /**
     * Each reload increments this, and a launched load only publishes its results while the id it
     * captured is still the current one.
     */
    private var requestId = 0
    @JvmField internal var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives 0 and out-of-range values are clamped, so 5 becomes 2.
        val recordIndex = (arguments?.getInt(ARG_RECORD) ?: 0).coerceIn(0, 2)
        record = OrderRecord.entries[recordIndex]
        filter = savedInstanceState?.getString("filter") ?: "all"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = OrderListView(
            requireContext(),
            record == OrderRecord.RECEIVED,
            record == OrderRecord.DISPATCHED
        )
        listView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listView?.apply {
            selectedStatus = filter
            updateFilterStyles()
            onRefresh = { reload(refresh = true) }
            onMore = { reload(refresh = false) }
            // Tapping the status that is already selected does nothing, while a new status
            // restyles the tabs and refreshes from page 0.
            onStatus = { value -> if (filter != value) { filter = value as String; updateFilterStyles(); reload(refresh = true) } }
            onOrder = { order -> openOrder(order as OrderRow) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("filter", filter)
    }

    override fun onResume() {
        super.onResume()
        reload(refresh = true)
    }

    override fun onDestroyView() {
        loadJob?.cancel()
        listView = null
        super.onDestroyView()
    }

    fun reload(refresh: Boolean) {
        // Load-more is ignored after the last page or while a load is running, but a refresh
        // always proceeds and cancels the running load.
        if (!refresh && (endReached || loadJob?.isActive == true)) return
        val currentId = ++requestId
        loadJob?.cancel()
        if (refresh) {
            page = 0
            endReached = false
        }
        listView?.setData(orders, true, null, loaded)
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            var error: String? = null
            try {
                val app = requireActivity().application as VoiceApplication
                val envelope = app.container.orderApi.list(
                    role = record.apiType,
                    tab = if (record == OrderRecord.RECEIVED) filter else "all",
                    page = page,
                    size = 20,
                    source = record.source
                )
                val response = envelope.data
                // A nonzero code or missing data is turned into an error, which uses the server
                // msg unless that msg is blank.
                if (envelope.code != 0 || response == null) throw IllegalStateException(envelope.msg.ifBlank { "订单加载失败，点击重试" })
                // record 指定了 source 时，服务端返回的 source 必须与之一致。
                if (record.source != null && response.source != record.source) {
                    throw IllegalStateException("抢单记录暂不可用，请稍后重试")
                }
                // 刷新会取消旧请求；响应回来后校验 requestId，丢弃过期结果。
                if (currentId != requestId) return@launch
                // Load-more appends the new rows and, for any duplicate orderNo, keeps the first
                // copy.
                val fetched = if (refresh) response.items else (orders + response.items).distinctBy { it.orderNo }
                orders = fetched
                // For example, page 2 with total 60 gives 3 * 20 = 60 >= 60, so the list ends; an
                // empty page also ends it.
                endReached = (page + 1L) * 20 >= response.total || response.items.isEmpty()
                page += 1
                loaded = true
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled load is not shown as an error.
                throw e
            } catch (e: Exception) {
                // Only IllegalStateException messages reach the user; any other failure gets the
                // generic retry text.
                error = (e as? IllegalStateException)?.message ?: "订单加载失败，点击重试"
                // 已有列表时用 Toast 提示失败。
                if (orders.isNotEmpty() && isResumed) AppToast.show(error)
            } finally {
                // Only the newest request clears the loading state, so a load that has been
                // superseded cannot overwrite what its successor shows.
                if (currentId == requestId) listView?.setData(orders, false, error, loaded)
            }
        }
    }

    private fun openOrder(order: OrderRow) {
        val bridge = activity as? OrderHostBridge
        when (record) {
            OrderRecord.DISPATCHED -> bridge?.goToDispatch(order.orderNo, order.groupCode)
            OrderRecord.RECEIVED -> bridge?.showOrderDetail(order, record)
            // Grabbed orders open their details only once handled; otherwise a toast is shown.
            OrderRecord.GRABBED -> if (order.isHandled) bridge?.showOrderDetail(order, record)
                else AppToast.show("抢单记录暂不支持详情")
        }
    }

    companion object {
        private const val ARG_RECORD = "record"
    }
}
