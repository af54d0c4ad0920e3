/*
 * Shows two pager tabs of gifts, received and sent, each backed by a CollectionState held on the
 * fragment, so lists, totals and scroll positions outlive the view. onViewCreated builds one
 * GiftWallView per direction from that state and wires its retry and load-more to loadPage. It
 * then installs the pager, whose callbacks move the indicator and call selectTab; selectTab
 * fetches a first page for a direction that has no total yet. loadPage checks busy and total,
 * bumps a generation counter and launches collectGiftPage in the view lifecycle scope, while
 * updateTabUi turns state into the empty and footer labels. onDestroyView saves scroll,
 * invalidates and cancels requests, and restores the status bar appearance.
 */
package app.profile

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.gift.video.InsetsListener
import colors.ColorBlender
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pages.GiftWallPagerAdapter

/**
 * 礼物墙页面。收礼和送礼分别维护独立的列表状态。
 */
class GiftWallFragment : Fragment() {
    internal var rootView: View? = null
    @JvmField var pager: ViewPager2? = null
    private var lightStatusBar: Boolean? = null
    private var refreshJob: Job? = null
    /**
     * Current tab key, "received" or "sent"; it is saved in onSaveInstanceState and read back in
     * onCreate, so the pager reopens on the same tab.
     */
    private var direction: String = "received"

    /** 两个方向分别保存列表、总数、分页游标、加载状态和滚动位置。 */
    private val tabStates = mapOf(
        "received" to CollectionState(),
        "sent" to CollectionState(),
    )
    /**
     * Holds only the views of the current view instance; it is emptied in onDestroyView while
     * tabStates stays with the fragment.
     */
    internal val tabViews = mutableMapOf<String, GiftWallView>()
    private val pageChangeCallback = object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Position plus offset runs continuously from 0 to 1 while swiping, so the indicator
            // and label colors follow the drag instead of jumping.
            updateIndicator(position + positionOffset)
        }

        override fun onPageSelected(position: Int) {
            direction = if (position == 1) "sent" else "received"
            selectTab(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        direction = savedInstanceState?.getString("direction") ?: "received"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_gift_wall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        view.isClickable = true
        view.background = CoverImageDrawable(requireContext(), R.drawable.gift_wall_background, 812f)
        view.fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(8))
        ViewCompat.requestApplyInsets(view)

        val window = requireActivity().window
        // Remember the status bar appearance before forcing light icons, so onDestroyView can put
        // it back.
        lightStatusBar = WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars
        WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = true

        view.findViewById<View>(R.id.gift_wall_back).setOnClickListener { parentFragmentManager.popBackStack() }
        view.findViewById<View>(R.id.gift_wall_received).setOnClickListener { pager?.setCurrentItem(0, true) }
        view.findViewById<View>(R.id.gift_wall_sent).setOnClickListener { pager?.setCurrentItem(1, true) }

        listOf("received", "sent").forEach { currentDirection ->
            val tabView = GiftWallView(requireContext(), currentDirection)
            tabView.retry = {
                loadPage(currentDirection)
            }
            tabView.loadMore = {
                loadPage(currentDirection)
            }
            val cards = tabView.cards
            // Refill from state kept on the fragment, so after a view rebuild the list shows at
            // once without refetching.
            cards.gifts = tabStates.getValue(currentDirection).items.toList()
            cards.notifyDataSetChanged()
            // 恢复视图重建前保存的滚动位置。
            tabView.grid.layoutManager?.onRestoreInstanceState(tabStates.getValue(currentDirection).scroll)
            tabViews[currentDirection] = tabView
            updateTabUi(currentDirection)
        }

        val initialPage = if (direction == "sent") 1 else 0
        pager = view.findViewById<ViewPager2>(R.id.gift_wall_pager).apply {
            offscreenPageLimit = 1
            registerOnPageChangeCallback(pageChangeCallback)
            adapter = GiftWallPagerAdapter(listOf(tabViews.getValue("received"), tabViews.getValue("sent")), 2)
            setCurrentItem(initialPage, false)
        }
        collectGifts()
        // selectTab and updateIndicator run here whatever callbacks the initial setCurrentItem
        // fired, so page 0 also gets its selection state and first load.
        selectTab(pager?.currentItem ?: 0)
        updateIndicator((pager?.currentItem ?: 0).toFloat())
    }

    private fun selectTab(index: Int) {
        direction = if (index == 1) "sent" else "received"
        rootView?.findViewById<View>(R.id.gift_wall_received)?.isSelected = index == 0
        rootView?.findViewById<View>(R.id.gift_wall_sent)?.isSelected = index == 1
        // 尚未加载过的方向在切换到时拉取首页。
        if (tabStates.getValue(direction).total == null) loadPage(direction)
    }

    private fun updateIndicator(position: Float) {
        val root = rootView ?: return
        // 60 dp converted to pixels with rounding: at density 3, 60*3+0.5 = 180.5, truncated to
        // 180 px per tab step.
        val width = (60 * resources.displayMetrics.density + 0.5f).toInt().toFloat()
        root.findViewById<View>(R.id.gift_wall_tab_indicator).translationX = width * position
        val normal = Color.parseColor("#956FC8")
        // Both labels get the same position, with the color pair swapped between them.
        root.findViewById<TextView>(R.id.gift_wall_received).setTextColor(ColorBlender.blend(Color.WHITE, position, normal))
        root.findViewById<TextView>(R.id.gift_wall_sent).setTextColor(ColorBlender.blend(normal, position, Color.WHITE))
    }

    fun collectGifts() {
        // Cancel any earlier refresh so only the latest one runs.
        refreshJob?.cancel()
        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
            // 刷新登录资料，使礼物数量与服务端一致。
            loadGiftWallProfile()
        }
    }

    /**
     * 加载并追加下一页礼物；接口异常时保留已有列表，便于稍后重试。
     */
    fun loadPage(currentDirection: String) {
        val state = tabStates.getValue(currentDirection)
        // One request per direction at a time, so repeated load-more triggers while busy are
        // dropped.
        if (state.busy) return
        val total = state.total
        // Stops once everything is loaded: with total 40 and 40 items nothing is requested, while
        // a null total means never loaded, so the first page goes out.
        if (total != null && state.items.size.toLong() >= total) return
        state.busy = true
        // Clearing error before updateTabUi switches the labels from the retry text to the loading
        // text.
        state.error = false
        updateTabUi(currentDirection)
        // Each request gets a fresh generation number, handed to collectGiftPage; onDestroyView
        // increments the counter, so a request started before the view was destroyed carries an
        // outdated number.
        val generation = ++state.generation
        state.requestJob = viewLifecycleOwner.lifecycleScope.launch {
            collectGiftPage(currentDirection, state, generation)
        }
    }

    internal fun updateTabUi(currentDirection: String) {
        val state = tabStates.getValue(currentDirection)
        val tabView = tabViews[currentDirection] ?: return
        val empty = state.items.isEmpty()
        // A tab counts as loaded only when no request is running and a total has arrived; for
        // example busy=false and total=0 gives the empty-list message.
        val loaded = !state.busy && state.total != null
        val failed = state.error
        tabView.stateView.isVisible = empty
        tabView.stateView.text = when {
            failed -> "加载失败，点击重试"
            !loaded -> "加载中…"
            tabView.direction == "sent" -> "还没有送出礼物"
            else -> "还没有收到礼物"
        }
        tabView.stateView.isClickable = failed
        if (empty) ContentMotion.present(tabView.stateView, tabView.stateView.text.toString())
        // 底部提示：加载中显示文字，失败时作为重试入口。
        tabView.moreView.isVisible = !empty && (!loaded || failed)
        tabView.moreView.text = when {
            failed -> "加载失败，点击重试"
            else -> "加载中…"
        }
        tabView.moreView.isClickable = failed
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("direction", direction)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        refreshJob?.cancel()
        // 保存滚动位置，并作废进行中的分页请求。
        tabStates.forEach { (currentDirection, state) ->
            val tabView = tabViews[currentDirection]
            state.scroll = tabView?.grid?.layoutManager?.onSaveInstanceState()
            state.generation++
            state.requestJob?.cancel()
            // Reset busy after cancelling, so loadPage is not blocked for this direction when the
            // view is rebuilt.
            state.busy = false
        }
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        // Detach the adapters so the pager and grids drop their references to the destroyed tab
        // views.
        pager?.adapter = null
        pager = null
        tabViews.values.forEach { it.grid.adapter = null }
        tabViews.clear()
        rootView = null
        // Restore the status bar appearance captured in onViewCreated, if one was captured.
        activity?.let { activity ->
            lightStatusBar?.let { light ->
                WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
            }
        }
        super.onDestroyView()
    }
}
