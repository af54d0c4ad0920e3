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
    /**
     * generation numbers requests per direction; a result or error applies only while its number
     * is still current.
     */
    private data class CollectionState(
        val items: MutableList<GiftDto> = mutableListOf(),
        var total: Long? = null,
        var timestamp: String? = null,
        var busy: Boolean = false,
        var error: Boolean = false,
        var generation: Int = 0,
        var requestJob: Job? = null,
        var scroll: android.os.Parcelable? = null,
    )

    internal var rootView: View? = null
    private var pager: ViewPager2? = null
    private var lightStatusBar: Boolean? = null
    private var refreshJob: Job? = null
    private var direction: String = "received"

    /** 两个方向分别保存列表、总数、分页游标、加载状态和滚动位置。 */
    private val tabStates = mapOf(
        "received" to CollectionState(),
        "sent" to CollectionState(),
    )
    internal val tabViews = mutableMapOf<String, GiftWallView>()
    private val pageChangeCallback = object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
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
        // The current status bar appearance is recorded before it is forced light, so
        // onDestroyView can put it back.
        lightStatusBar = WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars
        WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = true

        view.findViewById<View>(R.id.gift_wall_back).setOnClickListener { parentFragmentManager.popBackStack() }
        view.findViewById<View>(R.id.gift_wall_received).setOnClickListener { pager?.setCurrentItem(0, true) }
        view.findViewById<View>(R.id.gift_wall_sent).setOnClickListener { pager?.setCurrentItem(1, true) }

        listOf("received", "sent").forEach { currentDirection ->
            val tabView = GiftWallView(requireContext(), currentDirection)
            tabView.retry = View.OnClickListener {
                loadPage(currentDirection)
            }
            tabView.loadMore = View.OnClickListener {
                loadPage(currentDirection)
            }
            val cards = tabView.cards
            // tabStates outlives the view, so rebuilt tabs are refilled from it; toList hands the
            // adapter its own snapshot.
            cards.gifts = tabStates.getValue(currentDirection).items.toList()
            cards.notifyDataSetChanged()
            // 恢复视图重建前保存的滚动位置。
            tabView.grid.layoutManager?.onRestoreInstanceState(tabStates.getValue(currentDirection).scroll)
            tabViews[currentDirection] = tabView
            updateTabUi(currentDirection)
        }

        // direction may come from saved state, so the pager starts on that tab without animating.
        val initialPage = if (direction == "sent") 1 else 0
        pager = view.findViewById<ViewPager2>(R.id.gift_wall_pager).apply {
            offscreenPageLimit = 1
            registerOnPageChangeCallback(pageChangeCallback)
            adapter = GiftWallPagerAdapter(listOf(tabViews.getValue("received"), tabViews.getValue("sent")), 2)
            setCurrentItem(initialPage, false)
        }
        collectGifts()
        // The initial tab's selection and first load are applied directly here.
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
        // Page width is 60dp rounded to whole pixels; at density 3 that is 180px, so position 0.5
        // moves the indicator 90px and blends both label colors halfway.
        val width = (60 * resources.displayMetrics.density + 0.5f).toInt().toFloat()
        root.findViewById<View>(R.id.gift_wall_tab_indicator).translationX = width * position
        val normal = Color.parseColor("#956FC8")
        root.findViewById<TextView>(R.id.gift_wall_received).setTextColor(ColorBlender.blend(Color.WHITE, position, normal))
        root.findViewById<TextView>(R.id.gift_wall_sent).setTextColor(ColorBlender.blend(normal, position, Color.WHITE))
    }

    private fun collectGifts() {
        refreshJob?.cancel()
        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
            // 刷新登录资料，使礼物数量与服务端一致。
            runCatching {
                // Not logged in ends the job; any sync failure is swallowed by runCatching, so the
                // page never waits on it.
                if (!requireContext().isLoggedIn()) return@launch
                val userId = requireContext().currentUserId()
                withContext(Dispatchers.IO) {
                    VoiceApplication.get().container.userApi.syncProfile(userId)
                }
            }
        }
    }

    /**
     * 加载并追加下一页礼物；接口异常时保留已有列表，便于稍后重试。
     */
    private fun loadPage(currentDirection: String) {
        val state = tabStates.getValue(currentDirection)
        // One request per direction at a time, and none once the list has reached the known total.
        if (state.busy) return
        val total = state.total
        if (total != null && state.items.size.toLong() >= total) return
        state.busy = true
        state.error = false
        updateTabUi(currentDirection)
        // Each request takes a new number; a newer request or onDestroyView makes this one stale.
        val generation = ++state.generation
        state.requestJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val userId = requireContext().currentUserId()
                val page = requireContext().customerRetrofitBundle().giftApi
                    .collectionByCursor(direction = currentDirection, lastTimestamp = state.timestamp, userId = userId)
                // 页面已销毁或请求已作废时丢弃结果。
                val tabView = tabViews[currentDirection]
                if (generation != state.generation || !isAdded || tabView == null) return@launch
                val pageItems = page.list.orEmpty()
                // 只追加尚未显示的礼物，已渲染的卡片位置保持不变。
                val known = HashSet<Long>(state.items.size * 2)
                state.items.forEach { known.add(it.id) }
                val fresh = pageItems.filter { known.add(it.id) }
                if (fresh.isNotEmpty()) {
                    val insertAt = state.items.size
                    state.items.addAll(fresh)
                    tabView.cards.gifts = state.items.toList()
                    tabView.cards.notifyItemRangeInserted(insertAt, fresh.size)
                }
                state.total = page.total
                // The cursor moves to the server's timestamp for the next request.
                state.timestamp = page.timestamp
                // 没有新内容时视为已到末尾，不再继续请求。
                if (fresh.isEmpty()) {
                    // An empty or all-duplicate page pins total to the current size, which stops
                    // loadPage on the next call.
                    state.total = state.items.size.toLong()
                }
            } catch (error: Exception) {
                // Cancellation is rethrown so a cancelled job never marks the tab as failed.
                if (error is CancellationException) throw error
                // 已作废的请求不更新界面。
                if (generation != state.generation || !isAdded) return@launch
                VoiceLog.e("礼物分页加载失败", "GiftWall", error)
                state.error = true
            } finally {
                // 只有仍然有效的请求才释放忙状态。
                if (generation == state.generation) {
                    state.busy = false
                    state.requestJob = null
                    updateTabUi(currentDirection)
                }
            }
        }
    }

    internal fun updateTabUi(currentDirection: String) {
        val state = tabStates.getValue(currentDirection)
        val tabView = tabViews[currentDirection] ?: return
        val empty = state.items.isEmpty()
        // Loaded means no request running and a total received at least once.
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
            // The bumped generation makes the cancelled job skip its result and finally; busy is
            // reset here so the rebuilt view can load again.
            state.generation++
            state.requestJob?.cancel()
            state.busy = false
        }
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        pager?.adapter = null
        pager = null
        tabViews.values.forEach { it.grid.adapter = null }
        tabViews.clear()
        rootView = null
        // Restores the status bar appearance recorded in onViewCreated.
        activity?.let { activity ->
            lightStatusBar?.let { light ->
                WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
            }
        }
        super.onDestroyView()
    }
}
