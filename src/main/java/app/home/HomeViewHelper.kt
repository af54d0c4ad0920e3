/*
 * Groups the home screen's view helpers as top-level functions that Java sees as one class:
 * filtering and drawing the room list, drawing the per-user search history panel, and running the
 * banner carousel. The carousel keeps its changing state in Ref holders that bindBannerCarousel
 * creates once and passes to every banner function. As a result, the lifecycle observer, the
 * hidden-change handler and the page callback all read and write the same banner list, page
 * callback, jobs and running flag. refreshBanners empties the carousel when the session user
 * changes, then starts at most one refresh job. updateBannerPager rebuilds the pager, dots and
 * auto-scroll only when the banner list really differs.
 */
@file:JvmName("HomeViewHelper")

package app.home

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.ClickListener
import app.campaign.CampaignTheme
import app.clicks.ClickActionListener
import app.clicks.ListItemSelectAdapter
import app.media.OssUrlUtils
import app.ui.DialogHelper
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.BannerDto
import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.ui.home.RoomSearchHistoryView
import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.web.WebActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import history.SearchHistoryStore
import ui.home.DesignPageFragment
import ui.home.PairActions
import ui.home.RoomCardBinder

@JvmField
val BLOCKED_CODES = setOf(6, 11, 78, 79, 80, 143, 158, 163)

/**
 * 房间列表渲染：搜索过滤、空状态、点击进入房间。
 * filterByKeyword 为 true 时按搜索框关键字过滤。
 */
fun renderRoomList(fragment: DesignPageFragment, editSearch: EditText?, listRooms: LinearLayout, rooms: ArrayList<RoomView>, filterByKeyword: Boolean) {
    // With filtering off, the keyword is forced to empty so every room is shown. A null search box
    // also gives an empty keyword through orEmpty.
    val keyword = if (filterByKeyword) editSearch?.text?.toString()?.trim().orEmpty() else ""
    // Matching is a case-insensitive substring test on the room name, e.g. keyword "mu" keeps
    // "Music Hall". An empty keyword reuses the given list without filtering.
    val filtered = if (keyword.isEmpty()) rooms
    else rooms.filter { it.name.contains(keyword, ignoreCase = true) }
    listRooms.apply {
        ContentMotion.present(listRooms, filtered.isEmpty())
        // Every earlier row, including an earlier empty-state label, is removed, so each call
        // draws the list from scratch.
        removeAllViews()
        if (filtered.isEmpty()) {
            // The first branch covers no rooms at all while filtering, the second no rooms with
            // filtering off, and the last rooms that exist but match nothing. The last case needs
            // filtering on, because an empty keyword keeps every room.
            val emptyTextRes = when {
                filterByKeyword && rooms.isEmpty() -> R.string.guild_halls_empty
                rooms.isEmpty() -> R.string.ui_room_empty
                else -> R.string.guild_halls_search_empty
            }
            TextView(context).apply {
                text = fragment.getString(emptyTextRes)
                setTextColor(listRooms.resources.getColor(R.color.voice_text_hint, null))
                textSize = 13f
                gravity = Gravity.CENTER
                // Converts 24dp of top padding to pixels, e.g. density 3.0 gives 72px.
                val d = (listRooms.resources.displayMetrics.density * 24).toInt()
                setPadding(0, d, 0, 0)
                // A TextView has no addView, so this call resolves to the outer receiver listRooms
                // and adds the label to the list.
                addView(this)
            }
            // Leaves only the apply block, which is the function's last statement, so no rows are
            // inflated.
            return@apply
        }
        val inflater = LayoutInflater.from(context)
        filtered.forEach { room ->
            val item = inflater.inflate(R.layout.item_room_row, listRooms, false)
            // Rows are inflated with attachToRoot false so they take listRooms' layout params, and
            // they are added only once, below.
            RoomCardBinder.bindRoomCard(item, room, RoomCardBinder.placeholderRes, filterByKeyword, 0)
            // The room manager asks for the password when the room turns out to be locked.
            item.setOnClickListener { app.room.RoomManager.openRoom(fragment.requireContext(), room.roomId, null) }
            listRooms.addView(item)
        }
    }
}

/** 当前 Fragment 是否对指定用户可见。 */
fun isFragmentShowingUser(fragment: Fragment, view: View?, app: VoiceApplication, userId: String): Boolean {
    // The identity check on the root view makes a view from an earlier onCreateView fail. With no
    // session the left side is null and never equals the non-null userId, so the result is false.
    return fragment.isAdded && fragment.isResumed && !fragment.isHidden && fragment.view === view && app.container.sessionStore.session?.userId == userId
}

/** Banner 列表（图片、跳转类型、跳转值）有变化或 adapter 为空时重建轮播。 */
fun updateBannerPager(bannerListRef: Ref.ObjectRef<List<BannerDto>>, bannerPager: ViewPager2, bannerHandler: Handler, bannerAutoScrollRunnable: BannerAutoScroller, bannerPageListenerRef: Ref.ObjectRef<ViewPager2.OnPageChangeCallback?>, bannerContainer: View, bannerDots: LinearLayout?, bannerAutoScrollJob: Ref.ObjectRef<Job?>, isActiveAndResumed: Ref.BooleanRef, fragment: DesignPageFragment, app: VoiceApplication, banners: List<BannerDto>) {
    val currentBanners = bannerListRef.element
    // Lists count as equal when they have the same length and match position by position on image
    // URL, jump type and jump value. Other banner fields are ignored.
    val bannersUnchanged = currentBanners.size == banners.size && currentBanners.indices.all { i -> currentBanners[i].imageUrl == banners[i].imageUrl && currentBanners[i].jumpType == banners[i].jumpType && currentBanners[i].jumpValue == banners[i].jumpValue }
    // Equal lists skip the rebuild only when an adapter is already attached, so the first call
    // always builds.
    if (bannersUnchanged && bannerPager.adapter != null) return
    // The new list is stored before the rebuild, so the page callback and the auto-scroller read
    // it through the same Ref.
    bannerListRef.element = banners
    // The pending auto-scroll step and the old page callback are dropped first, so a callback
    // bound to the previous list cannot fire against the new one.
    bannerHandler.removeCallbacks(bannerAutoScrollRunnable)
    bannerPageListenerRef.element?.let { bannerPager.unregisterOnPageChangeCallback(it) }
    bannerPageListenerRef.element = null
    // An empty list clears the adapter and dots and hides the container.
    if (banners.isEmpty()) {
        bannerContainer.visibility = View.GONE
        bannerPager.adapter = null
        bannerDots?.removeAllViews()
        return
    }
    bannerContainer.visibility = View.VISIBLE
    bannerPager.adapter = ListItemSelectAdapter(banners, PairActions(fragment, 1), 3)
    // Any earlier preload job is cancelled. A new one starts only while the page is active,
    // resumed and not hidden, and it runs in the view lifecycle scope.
    bannerAutoScrollJob.element?.cancel()
    if (isActiveAndResumed.element && !fragment.isHidden) {
        bannerAutoScrollJob.element = fragment.viewLifecycleOwner.lifecycleScope.launch {
            app.preloadBannerImagesTask(banners)
        }
    }
    bannerPager.offscreenPageLimit = 1
    // The pager restarts at the first page without animation, matching dot 0 being lit below.
    bannerPager.setCurrentItem(0, false)
    (bannerPager.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false
    bannerDots?.removeAllViews()
    // Dots are 5dp squares with half that as margin on each side, e.g. density 2.0 gives 10px dots
    // with 5px margins (integer division).
    val dotSizePx = (5 * fragment.resources.displayMetrics.density).toInt()
    repeat(banners.size) { i ->
        View(fragment.requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(dotSizePx, dotSizePx).apply { setMargins(dotSizePx / 2, 0, dotSizePx / 2, 0) }
            setBackgroundResource(if (i == 0) R.drawable.bg_w1_dot_on else R.drawable.bg_w1_dot_off)
            bannerDots?.addView(this)
        }
    }
    val listener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The callback reads the list through the Ref, so it sees later replacements. An empty
            // list returns before the modulo below could divide by zero.
            if (bannerListRef.element.isEmpty()) return
            bannerHandler.removeCallbacks(bannerAutoScrollRunnable)
            // Each page change restarts the 4000 ms timer, so a manual swipe postpones the next
            // automatic step. A single banner never schedules one.
            if (isActiveAndResumed.element && !fragment.isHidden && bannerListRef.element.size > 1) bannerHandler.postDelayed(bannerAutoScrollRunnable, 4000)
            if (bannerDots != null) {
                for (i in 0 until bannerDots.childCount) {
                    // The position modulo the list size picks the dot, e.g. position 7 with 3
                    // banners lights dot 1.
                    bannerDots.getChildAt(i).setBackgroundResource(if (i == position % bannerListRef.element.size) R.drawable.bg_w1_dot_on else R.drawable.bg_w1_dot_off)
                }
            }
        }
    }
    // Kept in the Ref so the next rebuild can unregister it.
    bannerPageListenerRef.element = listener
    bannerPager.registerOnPageChangeCallback(listener)
    bannerDots?.let {
        for (i in 0 until it.childCount) {
            it.getChildAt(i).setBackgroundResource(if (i == 0) R.drawable.bg_w1_dot_on else R.drawable.bg_w1_dot_off)
        }
    }
    // The first auto-scroll step is armed only with more than one banner on an active, visible
    // page. Later steps are re-armed from onPageSelected.
    if (isActiveAndResumed.element && !fragment.isHidden && banners.size > 1) bannerHandler.postDelayed(bannerAutoScrollRunnable, 4000)
}

/** 账号变化时清空 Banner；刷新任务进行中时不重复启动。 */
fun refreshBanners(app: VoiceApplication, homeRefreshUserIdRef: Ref.ObjectRef<String?>, homeRefreshJob: Ref.ObjectRef<Job?>, fragment: DesignPageFragment, bannerListRef: Ref.ObjectRef<List<BannerDto>>, bannerPager: ViewPager2, bannerHandler: Handler, bannerAutoScrollRunnable: BannerAutoScroller, bannerPageListenerRef: Ref.ObjectRef<ViewPager2.OnPageChangeCallback?>, bannerContainer: View, bannerDots: LinearLayout?, bannerAutoScrollJob: Ref.ObjectRef<Job?>, isActiveAndResumed: Ref.BooleanRef, forceRefreshSession: Boolean) {
    val userId = app.container.sessionStore.session?.userId
    // A change of session user, including a logout to null, cancels the running refresh and
    // empties the carousel, so the previous account's banners disappear.
    if (homeRefreshUserIdRef.element != userId) {
        homeRefreshUserIdRef.element = userId
        homeRefreshJob.element?.cancel()
        updateBannerPager(bannerListRef, bannerPager, bannerHandler, bannerAutoScrollRunnable, bannerPageListenerRef, bannerContainer, bannerDots, bannerAutoScrollJob, isActiveAndResumed, fragment, app, emptyList())
    }
    val currentJob = homeRefreshJob.element
    // While a refresh job is still active the call returns; a finished or cancelled job is
    // replaced.
    if (currentJob?.isActive == true) return
    // Runs in the view lifecycle scope, so the refresh is cancelled when the view is destroyed.
    homeRefreshJob.element = fragment.viewLifecycleOwner.lifecycleScope.launch {
        app.refreshHomeContentTask(forceRefreshSession, bannerListRef, bannerPager, bannerHandler, bannerAutoScrollRunnable, bannerPageListenerRef, bannerContainer, bannerDots, bannerAutoScrollJob, isActiveAndResumed, fragment)
    }
}

/** 当前会话的用户 ID（无会话时为 null）。 */
fun getCurrentUserId(app: VoiceApplication): String? = app.container.sessionStore.session?.userId

/** 读取当前用户的搜索历史，展示空态并渲染历史面板。 */
fun renderSearchHistory(renderRoomSearchPanelRef: Ref.ObjectRef<(() -> Unit)?>, searchEmpty: View?, searchHistoryHeader: View?, editSearch: EditText?, listRooms: LinearLayout, searchBack: TextView?, app: VoiceApplication, searchHistoryCard: RoomSearchHistoryView?, searchHistoryStore: SearchHistoryStore) {
    // History is keyed by user id, and a null id is passed to the store unchanged.
    val history = searchHistoryStore.load(getCurrentUserId(app))
    listRooms.removeAllViews()
    searchEmpty?.visibility = View.GONE
    // With empty history, the header and card are hidden and the back label is shown. With
    // non-empty history, the opposite holds.
    searchHistoryHeader?.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
    searchBack?.visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
    searchBack?.setText(R.string.ui_search_start)
    // Picking a term fills the search box, moves the cursor to its end and redraws through the
    // Ref'd renderer. If that renderer is null, nothing redraws.
    searchHistoryCard?.let { card ->
        val onTerm: (String) -> Unit = { keyword ->
            editSearch?.setText(keyword)
            editSearch?.setSelection(keyword.length)
            renderRoomSearchPanelRef.element?.invoke()
        }
        // Delete and clear read the user id at click time, not the id used when loading, and then
        // redraw the same way.
        val onDelete: (String) -> Unit = { keyword ->
            searchHistoryStore.remove(getCurrentUserId(app), keyword)
            renderRoomSearchPanelRef.element?.invoke()
        }
        val onClear: () -> Unit = {
            searchHistoryStore.clear(getCurrentUserId(app))
            renderRoomSearchPanelRef.element?.invoke()
        }
        card.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
        card.findViewById<View>(R.id.btn_clear_search_history).setOnClickListener(ClickActionListener(20, onClear))
        val termList = card.findViewById<LinearLayout>(R.id.list_search_history)
        // The card is reused across redraws, so old rows are cleared before the current terms are
        // added.
        termList.removeAllViews()
        history.forEach { term ->
            val row = LayoutInflater.from(card.context).inflate(R.layout.item_room_search_history, termList, false)
            row.findViewById<TextView>(R.id.tv_search_history_term).apply {
                text = term
                // Each row's accessibility descriptions are formatted with its term.
                contentDescription = context.getString(R.string.ui_search_history_again, term)
                setOnClickListener(ClickListener(14, onTerm, term))
            }
            row.findViewById<View>(R.id.btn_delete_search_history).apply {
                contentDescription = context.getString(R.string.ui_search_history_delete, term)
                setOnClickListener(ClickListener(15, onDelete, term))
            }
            termList.addView(row)
        }
    }
}

/** 获取会话、标记已加载，并启动 Banner 加载。 */
fun loadBannersOnce(bannersLoadedRef: Ref.BooleanRef, fragment: Fragment, mainActions: View, topicSeedsCard: ActionKind) {
    // The flag is set only after a session user is found. A call without a session therefore
    // returns early, and a later call can try again.
    if (bannersLoadedRef.element) return
    val app = fragment.requireActivity().application as VoiceApplication
    val userId = app.container.sessionStore.session?.userId ?: return
    bannersLoadedRef.element = true
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        joinQuickRoomCoroutine(app, topicSeedsCard, bannersLoadedRef, fragment, mainActions, userId)
    }
}

/** 按 jumpType 分发到活动/Web/房间/用户/图片预览。 */
fun onBannerClick(fragment: Fragment, banner: BannerDto, v: View?) {
    val jumpValue = banner.jumpValue
    // The jump type is matched case-insensitively by uppercasing it; unknown types do nothing.
    when (banner.jumpType.uppercase()) {
        "ACTIVITY" -> {
            // An unknown campaign code shows a toast and returns from the whole function.
            val campaign = CampaignTheme.fromCode(jumpValue) ?: run {
                AppToast.show("活动内容暂不可用")
                return
            }
            val context = fragment.requireContext()
            context.startActivity(Intent(context, HomeCampaignActivity::class.java).putExtra("home_campaign_code", campaign.code))
        }
        "WEB" -> {
            if (jumpValue.isNullOrBlank()) return
            val context = fragment.requireContext()
            val intent = Intent(context, WebActivity::class.java).putExtra("extra_url", jumpValue).putExtra("extra_title", "")
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        "ROOM" -> {
            if (jumpValue.isNullOrBlank()) return
            openRoomFromBanner(fragment, jumpValue)
        }
        "USER" -> {
            if (jumpValue.isNullOrBlank()) return
            (fragment.requireActivity() as MainActivity).openDesignPage(98, jumpValue, true)
        }
        "IMAGE" -> {
            // Both URLs go through normalizeUrl and fall back to the raw value when it returns
            // null.
            val imageUrl = OssUrlUtils.normalizeUrl(banner.imageUrl) ?: banner.imageUrl
            val jumpUrl = jumpValue?.takeIf { it.isNotBlank() }?.let { OssUrlUtils.normalizeUrl(it) ?: it }
            // Blank entries are dropped, and the rest are trimmed and deduplicated, e.g. image "A"
            // and jump target "A " give just ["A"].
            val previewUrls = listOf(imageUrl, jumpUrl).filterNot { it.isNullOrBlank() }.map { it!!.trim() }.distinct()
            if (previewUrls.isNotEmpty()) {
                DialogHelper.showImagePreview(0, fragment.requireContext(), v, previewUrls)
            }
        }
    }
}

/** 打开 Banner 指向的房间。 */
fun openRoomFromBanner(fragment: Fragment, roomId: String) {
    // Runs in the view lifecycle scope, so the room-opening attempt is cancelled if the view is
    // destroyed first.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        openRoomCoroutine(fragment, roomId)
    }
}

/**
 * Builds the banner carousel of [root] (banner_container: banner_pager over banner_dots) and hands
 * it to its drivers: [VoiceLifecycleObserver] on the view lifecycle (resume fetches the banners and
 * starts the auto-scroll, pause stops it, destroy tears it down) and [ScrollStateHandler] as the
 * fragment's hidden-change listener, which also re-evaluates the page's hour-rank polling.
 */
fun bindBannerCarousel(fragment: DesignPageFragment, root: View) {
    // Without a pager nothing is registered. A missing container falls back to the pager itself,
    // and missing dots stay null, which every banner function allows.
    val pager = root.findViewById<ViewPager2>(R.id.banner_pager) ?: return
    val container = root.findViewById<View>(R.id.banner_container) ?: pager
    val dots = root.findViewById<LinearLayout>(R.id.banner_dots)
    val app = fragment.requireActivity().application as VoiceApplication
    // Uses the main looper, so posted auto-scroll steps run on the UI thread.
    val handler = Handler(Looper.getMainLooper())
    // Starts false, so no auto-scroll is posted until something sets it.
    val running = Ref.BooleanRef()
    // Starts empty, so the first updateBannerPager compares against an empty list and builds.
    val banners = Ref.ObjectRef<List<BannerDto>>().apply { element = emptyList() }
    val userId = Ref.ObjectRef<String?>()
    val refreshJob = Ref.ObjectRef<Job?>()
    val pageListener = Ref.ObjectRef<ViewPager2.OnPageChangeCallback?>()
    val preloadJob = Ref.ObjectRef<Job?>()
    // The observer and the hidden-change handler receive these same objects, so one of them
    // stopping or clearing the carousel is seen by the other.
    val autoScroll = BannerAutoScroller(running, fragment, pager, banners, handler)
    fragment.viewLifecycleOwner.lifecycle.addObserver(VoiceLifecycleObserver(running, preloadJob, handler, autoScroll, fragment, banners, app, userId, refreshJob, pager, pageListener, container, dots, fragment))
    fragment.hiddenChangedListener = ScrollStateHandler(IxnoZaCallback(IxnoZaView(fragment, root), 2), preloadJob, handler, autoScroll, running, fragment, banners, app, userId, refreshJob, pager, pageListener, container, dots)
}
