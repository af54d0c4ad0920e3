/*
 * Shows one ranking list, picked by type and period from the fragment arguments, in a paged
 * RecyclerView with pull-to-refresh. A RankStatusController built in onViewCreated does the
 * loading. The fragment wires scrolling, pull-down and status-view taps to its refresh calls. Its
 * dispatcher shares the RankViewModel of the nearest RankHostFragment ancestor, if there is one.
 * While the view is resumed, a loop runs that dispatcher every 30 seconds and may reload the list.
 */
package app.rank

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brinobex.voice.R
import app.liveroom.actions.CallbackDispatcher
import gift.playback.RankStatusController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RankListFragment : Fragment(R.layout.fragment_rank_list) {
    var type: String = "wealth"
    var period: String = "day"
    private var roomId: String? = null
    private var controller: RankStatusController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type") ?: "wealth"
        period = arguments?.getString("period") ?: "day"
        // A blank room_id is stored as null, so "" or "  " acts the same as no room.
        roomId = arguments?.getString("room_id")?.takeIf { !it.isBlank() }
    }

    override fun onViewCreated(view: View, s: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.list_rank)
        val sw = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Any type other than "wealth" gets the second label, which is passed to the controller.
        val empty = if (type == "wealth") "金币" else "魅力"

        // 关键：共享 RankHostFragment 的 ViewModel
        val shared = generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<RankHostFragment>()
            .firstOrNull()
        // If no ancestor is a RankHostFragment, viewModel is null and the dispatcher is built with
        // null.
        val viewModel = shared?.let { host ->
            ViewModelProvider(host)[RankViewModel::class.java]
        }

        val mgr = RankStatusController(
            this, list, sw,
            type, period, empty,
            roomId,
            CallbackDispatcher(14, viewModel)
        )
        controller = mgr

        list.layoutManager = LinearLayoutManager(list.context)
        // The controller's imageView holds the list adapter. The scroll listener reads it again to
        // get itemCount.
        list.adapter = mgr.imageView as RankAdapter
        // The pull-down gesture can start only when the list cannot scroll further up, that is,
        // when it is at its top.
        sw?.setOnChildScrollUpCallback { _, _ -> list.canScrollVertically(-1) }
        sw?.setOnRefreshListener { mgr.refresh(false) }
        mgr.statusView?.setOnClickListener { mgr.refresh(false) }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can ask for the next page, within the last two rows.
                if (dy <= 0) return
                val lm = rv.layoutManager as? LinearLayoutManager ?: return
                // With 20 items, a load is asked for once position 18 becomes visible, and only
                // while the controller is enabled and not busy. Posting the call runs it after the
                // current scroll callback returns.
                if (mgr.enabled && !mgr.busy && lm.findLastVisibleItemPosition() >= (mgr.imageView as RankAdapter).itemCount - 2) rv.post { mgr.refresh(true) }
            }
        })

        // Initial load, made as soon as the view exists.
        mgr.refresh(false)

        // 主动轮询，间隔 30 秒
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop is cancelled when the view drops below RESUMED and starts again on resume.
            // On each resume it ticks right away, then waits 30 seconds between ticks.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    controller?.let { mgr ->
                        (mgr.pendingAction as CallbackDispatcher).invoke(mgr.glideTarget)
                        // Reload only when at most page 1 is loaded and the list is at the top.
                        // Otherwise the tick only re-applies pending updates.
                        if (mgr.version <= 1 && !list.canScrollVertically(-1)) {
                            mgr.refresh(false)
                        }
                    }
                    delay(30_000)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the controller makes a tick that is still pending skip its work.
        controller = null
        super.onDestroyView()
    }
}
