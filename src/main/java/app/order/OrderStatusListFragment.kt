/*
 * Shows a paged list of orders for one role and one status tab, both read from the fragment's
 * arguments. onViewCreated wires the RecyclerView, a scroll listener that asks for the next page
 * at the bottom of the list, and a swipe-to-refresh that resets paging. loadOrders starts an
 * OrderListLoadTask in the view's lifecycle scope and hands it the fragment itself. The fields
 * page, loading and reachedEnd are the paging state: loading stops overlapping loads and
 * reachedEnd stops further paging.
 */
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
import com.google.android.material.snackbar.Snackbar
import app.clicks.SeatActionLambda
import app.common.MultiCaseLambda
import app.liveroom.actions.CallbackDispatcher
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.OrderRow
import com.brinobex.voice.core.network.OrderApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OrderStatusListFragment : Fragment(R.layout.fragment_order_list) {
    /**
     * Lazy, so the application container is reached only after the fragment is attached, since
     * requireActivity would throw before that.
     */
    val orderApi: OrderApi by lazy { (requireActivity().application as VoiceApplication).container.orderApi }
    var role: String = "employer"
    var tab: String = "all"
    var page = 0
    var loading = false
    var reachedEnd = false
    /**
     * Kept so that a refresh can cancel the running load and wait for it to end.
     */
    private var loadJob: Job? = null
    lateinit var adapter: OrderListAdapter
    lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var emptyView: TextView

    /** The empty-list text, as the load task shows and hides it. */
    val empty: TextView get() = emptyView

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
            CommonUtils.setEmptyPlaceholder(emptyView)
        }
        val list = view.findViewById<RecyclerView>(R.id.list_orders)
        // Any role other than "employer" builds the adapter in its non-employer mode.
        val isEmployer = role == "employer"
        adapter = OrderListAdapter(isEmployer, CallbackDispatcher(6, this), SeatActionLambda(4, this), isSpecial)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                // Fires only when the list cannot scroll further down and the last visible row is
                // the last item; with zero items itemCount - 1 is -1, so any position passes, and
                // the guard in loadOrders filters repeated calls.
                if (!recyclerView.canScrollVertically(1) && lm.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    loadOrders()
                }
            }
        })

        swipeRefresh.setOnRefreshListener {
            val inFlight = loadJob
            // reachedEnd is set before cancelling, so a scroll event in the gap cannot start a new
            // load through loadOrders.
            reachedEnd = true
            inFlight?.cancel()
            viewLifecycleOwner.lifecycleScope.launch {
                // Waits until the cancelled job has fully ended before the state is reset below;
                // when no job exists, nothing is awaited.
                inFlight?.join()
                // loading is cleared here so that the loadOrders call below is not rejected by its
                // guard.
                page = 0; reachedEnd = false; loading = false; swipeRefresh.isRefreshing = true
                adapter.submitList(emptyList<OrderRow>()); loadOrders()
            }
        }

        // Each new view starts again from page 0, since the fragment's fields outlive a destroyed
        // view.
        page = 0; reachedEnd = false; loadOrders()
    }

    fun loadOrders() {
        if (loading || reachedEnd) return
        // Set before launching, so a second call in the same frame returns early.
        loading = true
        // The load task pages with OrderApi.list and clears loading and the refresh when it ends.
        loadJob = viewLifecycleOwner.lifecycleScope.launch { OrderListLoadTask(this@OrderStatusListFragment).run() }
    }

    /** Runs a row's action (cancel, confirm, accept...) once the user has confirmed it: OrderActionTask in the view's scope. */
    fun performOrderAction(order: OrderRow, action: OrderActionTarget) {
        MultiCaseLambda(this, order, action, 9).invoke()
    }
}
