package app.order

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util3.CommonUtils
import app.util3.setEmptyPlaceholder
import com.google.android.material.snackbar.Snackbar
import com.brinobex.voice.R
import com.brinobex.voice.core.network.OrderApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class OrderListFragment2 : Fragment(R.layout.fragment_order_list) {
    val orderApi: OrderApi by lazy { orderApi() }
    var role: String = "employer"
    var tab: String = "all"
    var page = 0
    var loading = false
    var reachedEnd = false
    lateinit var adapter: OrderListAdapter
    lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        role = arguments?.getString("role") ?: "employer"
        tab = arguments?.getString("tab") ?: "all"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        emptyView = view.findViewById(R.id.tv_empty)
        val isSpecial = CommonUtils.isSpecialFragment(this)
        if (isSpecial) {
            emptyView.setEmptyPlaceholder()
        }
        val list = view.findViewById<RecyclerView>(R.id.list_orders)
        // Any role other than "employer" gets the guide list and guide-side rows.
        val isEmployer = role == "employer"
        adapter = OrderListAdapter(
            isEmployer = isEmployer,
            onConfirm = { orderId ->
                adapter.setLoading(orderId, true)
                lifecycleScope.launch {
                    runCatching { orderApi.confirm(orderId) }
                        .onSuccess {
                            adapter.setLoading(orderId, false)
                            adapter.updateStatus(orderId, "confirmed")
                            // This coroutine runs in the fragment's scope, not the view's, so it
                            // can finish after the view is gone; the snackbar is then skipped.
                            this@OrderListFragment2.view?.let {
                                Snackbar.make(it, "已确认点单", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                        .onFailure { error ->
                            adapter.setLoading(orderId, false)
                            this@OrderListFragment2.view?.let {
                                Snackbar.make(it, error.message ?: "操作失败", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                }
            },
            onCancel = { orderId ->
                AlertDialog.Builder(requireContext())
                    .setTitle("确认取消")
                    .setMessage("取消后金币将退回，确定取消吗？")
                    .setPositiveButton("确定") { _, _ ->
                        adapter.setLoading(orderId, true)
                        lifecycleScope.launch {
                            runCatching { orderApi.cancel(orderId) }
                                .onSuccess {
                                    adapter.setLoading(orderId, false)
                                    adapter.updateStatus(orderId, "cancelled")
                                    this@OrderListFragment2.view?.let {
                                        Snackbar.make(it, "订单已取消", Snackbar.LENGTH_SHORT).show()
                                    }
                                }
                                .onFailure { error ->
                                    adapter.setLoading(orderId, false)
                                    this@OrderListFragment2.view?.let {
                                        Snackbar.make(it, error.message ?: "操作失败", Snackbar.LENGTH_SHORT).show()
                                    }
                                }
                        }
                    }
                    .setNegativeButton("返回", null)
                    .show()
            },
            isSpecial = isSpecial
        )
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                // onScrolled fires repeatedly at the bottom; the loading and reachedEnd guard in
                // loadOrders drops the extra calls.
                if (!recyclerView.canScrollVertically(1) && lm.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    loadOrders()
                }
            }
        })

        swipeRefresh.setOnRefreshListener {
            // Clearing reachedEnd lets the guard pass again, and page 0 makes the first result
            // replace the list instead of appending.
            page = 0; reachedEnd = false; adapter.updateItems(emptyList()); loadOrders()
        }

        // Fields outlive a recreated view, so paging restarts from the first page whenever the
        // view is built.
        page = 0; reachedEnd = false; loadOrders()
    }

    fun loadOrders() {
        if (loading || reachedEnd) return
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The "all" tab sends no status filter; any other tab value is passed as the
                // filter.
                val response = if (tab == "all") {
                    if (role == "employer") orderApi.employerList(page + 1)
                    else orderApi.guideList(page + 1)
                } else {
                    if (role == "employer") orderApi.employerList(page + 1, tab)
                    else orderApi.guideList(page + 1, tab)
                }
                if (!isAdded) return@launch
                swipeRefresh.isRefreshing = false
                loading = false
                // An unsuccessful response or one without data changes nothing but the loading and
                // refresh state.
                if (response.success && response.data != null) {
                    val orders = response.data.content
                    if (page == 0) adapter.updateItems(orders) else adapter.append(orders)
                    // Page advances only after a successful response: the first load asks for page
                    // 1 and leaves page at 1, so the next scroll asks for page 2.
                    reachedEnd = !response.data.hasMore
                    page++
                    emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation, when the view is destroyed, is not swallowed by
                // the general handler below.
                throw e
            } catch (_: Exception) {
                // Other failures leave page and reachedEnd unchanged, so the next scroll or
                // refresh retries the same page; nothing is shown to the user.
                if (!isAdded) return@launch
                loading = false
                swipeRefresh.isRefreshing = false
            }
        }
    }
}
