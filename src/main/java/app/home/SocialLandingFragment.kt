package app.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.chrome.PageChrome
import app.format.RoomFormatter
import app.guild.GuildListAdapter
import app.media.OssUrlUtils
import app.room.RoomManager
import coil.load
import com.tencent.qcloud.tuicore.util.AppViewport
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CompanionRow
import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.core.network.SkillMeta
import com.brinobex.voice.ui.profile.MineTextView
import gift.playback.SizedFrameLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt

/**
 * Builds a two-page social landing screen entirely in code: a "交友" page with entry cards, recent
 * rooms and polled hot anchors, and a "开黑" page with entry cards, a paged game-skill grid and a
 * gender-filtered, paged companion list. All sizes are design units that dp() scales by density.
 */
class SocialLandingFragment : Fragment() {
    /**
     * Design-unit scale from AppViewport.unit. dp() multiplies by it, and text sizes divide it by
     * the display density, so every size follows this one value.
     */
    @JvmField
    var density = 1f
    /**
     * Restored from the "gaming" key and rewritten on each page selection. While it is true,
     * isVisibleToUser is false and hot-anchor polling stops.
     */
    @JvmField
    var gamingSelected = true
    private var gameChoices: List<SkillMeta> = emptyList()
    /**
     * Passed unchanged to every CompanionCardView that renderTalents builds.
     */
    internal var talentFilters = emptyMap<String, String>()
    internal var selectedSkillId: String? = null
    /**
     * Overwritten only when the saved state contains the key. A saved null therefore comes back as
     * null, and then neither gender button is selected.
     */
    @JvmField
    internal var gender: String? = "male"
    /**
     * Together with talentLoading and talentLoadFailed, this gates non-reset loads. Any one of
     * them being true or false in the blocking sense makes loadTalents(reset = false) return at
     * once.
     */
    internal var talentHasMore = true
    @JvmField
    internal var talentLoadFailed = false
    internal var talentLoading = false
    /**
     * Reset for each new view, so the first switch to the gaming page triggers the featured and
     * talent loads once per view.
     */
    private var gamingLoaded = false
    /**
     * Insertion-ordered map. renderTalents shows rows in the order they were added, and a repeated
     * key replaces its row instead of adding a second card.
     */
    internal val companions = LinkedHashMap<String, CompanionRow>()
    /**
     * -1 means no recent-visit load has been stamped yet. After a load it holds the
     * RoomManager.roomSession value used, and a differing session later triggers a reload.
     */
    private var lastVisitStamp = -1L

    /**
     * Shared with joining. While either name sets it to true, pageLoad does nothing.
     */
    internal var initialized = false

    /** The room-join guard under the name the card clicks use (ClickListener kind 16): initialized. */
    internal var joining: Boolean
        get() = initialized
        set(value) { initialized = value }
    private var resumed = false
    var refreshScheduler: PollingController? = null
    internal var refreshJob: Job? = null
    /**
     * When true, hiding the friends page does not cancel refreshJob; the scheduler is still
     * deactivated.
     */
    var keepRefreshing = false
    /**
     * Pushing or popping a back-stack entry changes isVisibleToUser, so each change re-evaluates
     * polling and card activity.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { refreshVisibility() }
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Position plus offset gives a continuous value: halfway from page 0 to page 1 it is
            // 0.5, which moves the indicator halfway and sets both tabs to 18.
            updateTabIndicator(position + positionOffset)
        }

        override fun onPageSelected(position: Int) {
            this@SocialLandingFragment.onPageSelected(position)
        }
    }

    private lateinit var header: FrameLayout
    lateinit var pages: ViewPager2
    private lateinit var friendTab: MineTextView
    private lateinit var gamingTab: MineTextView
    private lateinit var tabLine: View
    /**
     * When set, the pager opens on the gaming page, both in onViewCreated and again after view
     * state is restored.
     */
    var pendingPageRestore = false
    private lateinit var socialRefresh: SwipeRefreshLayout
    internal lateinit var gamesRefresh: SwipeRefreshLayout
    lateinit var recentHost: LinearLayout
    lateinit var roomHost: LinearLayout
    lateinit var skillHost: LinearLayout
    /**
     * Kept so renderSkills can read the old horizontal offset before it throws the grid away and
     * rebuilds it.
     */
    private var skillScroll: DirectionalScrollView? = null
    lateinit var talentHost: LinearLayout
    private lateinit var genderMale: MineTextView
    private lateinit var genderFemale: MineTextView

    private var recentVisitJob: Job? = null
    private var talentJob: Job? = null
    private var featuredJob: Job? = null
    /**
     * Incremented on each reset. A loader launched with an older round number sees a mismatch, so
     * a superseded request cannot overwrite the current list.
     */
    internal var talentRound = 0
    internal var talentCursor = 0

    private val container get() = (requireActivity().application as VoiceApplication).appContainer()
    /** The container under the name the landing page's loaders use. */
    val appContainer get() = container

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        density = AppViewport.unit(resources)
        // A missing state means a fresh start, so the gaming page is the default.
        gamingSelected = state?.getBoolean("gaming") ?: true
        selectedSkillId = state?.getString("skill")
        if (state != null && state.containsKey("gender")) gender = state.getString("gender")

        val page = vertical().apply { id = R.id.social_landing_root }
        header = frame(440, 46)
        page.addLinear(header, 46)
        pages = ViewPager2(requireContext()).apply { id = R.id.social_pager }
        // Zero height with weight 1 makes the pager take all the height left below the 46-unit
        // header.
        page.addView(pages, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return SizedFrameLayout(requireContext(), 1).apply {
            background = SceneDrawable(0)
            addView(page, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        view.fitsSystemWindows = false
        // Pads the page top by the status-bar height and returns the insets unconsumed, so
        // children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            target.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            insets
        }
        ViewCompat.requestApplyInsets(view)
        PageChrome.attach(this, view)
        gamingLoaded = false
        val friends = vertical().apply { setPadding(0, dp(10), 0, dp(12)) }
        // A 440×234 grid of four 201×114 cards: columns at x 16 and 223, rows at y 0 and 120.
        friends.addLinear(frame(440, 234).apply {
            addAt(card("组玩CP", "遇见心动搭子", R.drawable.social_entry_cp, "#FD419F", "#FE98C3", 89, 25, 112, 74) {
                startActivity(Intent(requireContext(), VCActivity::class.java))
            }, 16, 0, 201, 114)
            addAt(card("活动中心", "精彩福利不停", R.drawable.social_entry_event, "#7E57FD", "#B18FFD", 90, 27, 115, 76) { ActionRunnable(this@SocialLandingFragment, 7)() }, 223, 0, 201, 114)
            addAt(card("歌手点唱", "让好声音陪伴", R.drawable.social_entry_sing, "#3484FE", "#74CFFD", 96, 26, 113, 78) {
                enterRoom(RoomEntry.SING)
            }, 15, 120, 201, 114)
            addAt(card("游戏开黑", "一起快乐上分", R.drawable.social_entry_game, "#FD913D", "#FFD681", 96, 32, 108, 71) {
                startActivity(Intent(requireContext(), SearchActivity::class.java))
            }, 223, 120, 201, 114)
        }, 234)
        // addLinear arguments are height, top margin and side margin, all in design units: 28
        // tall, 12 above, 20 on each side.
        friends.addLinear(text(16, "最近访问"), 28, 12, 20)
        recentHost = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL; setPadding(dp(20), 0, dp(20), 0) }
        // The 112 height matches the 112-square cards that recentCard builds into recentHost.
        friends.addLinear(DirectionalScrollView(requireContext()).apply {
            id = R.id.social_recent_scroll
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(recentHost, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }, 112, 12)
        friends.addLinear(LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(text(16, "热门主播"), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }, 28, 12, 20)
        // Holds a loading hint until the polling controller's first result replaces it.
        roomHost = vertical().apply { showPlaceholder("热门主播加载中…", null) }
        // -2 is WRAP_CONTENT, which addLinear passes through unscaled.
        friends.addLinear(roomHost, -2, 12, 16)
        // Pull-to-refresh on the friends page reloads recent visits. That call also asks the
        // hot-anchor scheduler to schedule its next fetch.
        socialRefresh = friends.wrapInRefresh(::loadRecentVisits)
        val games = vertical().apply { setPadding(0, dp(10), 0, dp(12)) }
        games.addLinear(frame(440, 114).apply {
            addAt(card("人工派单", "快速匹配心动", R.drawable.social_entry_dispatch, "#49CF9A", "#32C5FF", 94, 28, 107, 71) { ActionRunnable(this@SocialLandingFragment, 0)() }, 16, 0, 201, 114)
            addAt(card("一键找人", "遇见有趣的TA", R.drawable.social_entry_find, "#3F82F5", "#69CDF0", 96, 30, 105, 69) { ActionRunnable(this@SocialLandingFragment, 1)() }, 223, 0, 201, 114)
        }, 114)
        skillHost = vertical()
        games.addLinear(skillHost, -2, 16)
        // The gender buttons sit at x 366 and 398, each 32 wide, so they end at 430 inside the 440
        // row.
        val genderTitle = frame(440, 28)
        genderTitle.addAt(text(16, "热门大神"), 20, 0, 250, 28)
        genderMale = text(12, "男").apply {
            id = R.id.social_gender_male
            gravity = Gravity.CENTER
            // Changing gender restyles both buttons and restarts the companion list from its first
            // page.
            setOnClickListener {
                gender = "male"
                updateGenderButtons()
                loadTalents(reset = true)
            }
        }
        genderFemale = text(12, "女").apply {
            id = R.id.social_gender_female
            gravity = Gravity.CENTER
            setOnClickListener {
                gender = "female"
                updateGenderButtons()
                loadTalents(reset = true)
            }
        }
        genderTitle.addAt(genderMale, 366, 0, 32, 28)
        genderTitle.addAt(genderFemale, 398, 0, 32, 28)
        updateGenderButtons()
        games.addLinear(genderTitle, 28, 7)
        talentHost = vertical().apply { clipChildren = false }
        games.addLinear(talentHost, -2, 13, 16)
        // The placeholder is 182 tall, the same as the skill grid that later replaces it, so the
        // page does not jump.
        skillHost.addLinear(text(13, "加载游戏分类…", "#999999").apply {
            gravity = Gravity.CENTER
        }, 182)
        // Pull-to-refresh on the gaming page reloads the skill dictionary and restarts the
        // companion list.
        gamesRefresh = games.wrapInRefresh {
            loadFeatured()
            loadTalents(reset = true)
        }
        header.removeAllViews()
        // The tabs start at 20 bold and 16 regular; updateTabIndicator then sets both sizes from
        // the pager position.
        friendTab = text(20, "交友", bold = true).apply {
            id = R.id.social_tab_friends
            contentDescription = "交友"
            setOnClickListener { pages.currentItem = 0 }
        }
        gamingTab = text(16, "开黑").apply {
            id = R.id.social_tab_gaming
            contentDescription = "开黑"
            setOnClickListener { pages.currentItem = 1 }
        }
        header.addAt(friendTab, 20, 0, 48, 38)
        header.addAt(gamingTab, 76, 0, 48, 38)
        tabLine = View(requireContext()).apply {
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0xFF00C7EE.toInt(), 0xFF0099FF.toInt())).apply { cornerRadius = dp(10).toFloat() }
        }
        // The 20-wide line starts at x 30 under the friends tab. Translating it 56 per page puts
        // it at 86 under the gaming tab.
        header.addAt(tabLine, 30, 36, 20, 4)
        // x is where the icon's left edge lands. For example, a 26-wide icon gives an inset of 8,
        // so the 42-wide tap box starts at 314.
        addHeaderAction(R.drawable.home_crown, "排行榜", 322, 26) {
            startActivity(Intent(requireContext(), RankingActivity::class.java))
        }
        addHeaderAction(R.drawable.home_search, "搜索房间", 364, 20) {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        addHeaderAction(R.drawable.home_create, "创建房间", 400, 20) {
            startActivity(Intent(requireContext(), RoomSetRoomActivity::class.java))
        }

        // The fetcher supplies hot rooms. The callback replaces every card in roomHost and then
        // calls refreshVisibility, so the new cards get the current active state. pausePlayers is
        // handed over for the controller to call.
        refreshScheduler = PollingController(
            viewLifecycleOwner.lifecycleScope,
            HotAnchorFetcher(this),
            { rooms ->
                roomHost.removeAllViews()
                // addLinear here uses height -2 (WRAP_CONTENT) with no margins.
                rooms.forEach { roomHost.addLinear(HotAnchorCard(requireContext(), it, density, app.common.DispatchLambda(8, this@SocialLandingFragment, it)), -2) }
                refreshVisibility()
            },
            ::pausePlayers,
        )
        // Removed again in onDestroyView, so a destroyed view is not refreshed.
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
        val page = if (pendingPageRestore || gamingSelected) 1 else 0
        // A limit of 1 keeps both pages built, so switching tabs does not rebuild either scroll
        // view.
        pages.offscreenPageLimit = 1
        pages.registerOnPageChangeCallback(pageCallback)
        pages.adapter = GuildListAdapter(listOf(socialRefresh, gamesRefresh), 2)
        // No animation on the initial jump, so no scroll callbacks animate the indicator.
        pages.setCurrentItem(page, false)
        // Called directly so tab styling, visibility and the first gaming load also run when the
        // pager raises no selection for the initial page. The gamingLoaded flag keeps the gaming
        // load from running twice.
        onPageSelected(pages.currentItem)
        // Places the indicator and tab sizes for the initial page, since no scroll has moved them
        // yet.
        updateTabIndicator(pages.currentItem.toFloat())
        loadRecentVisits()
    }

    override fun onViewStateRestored(state: Bundle?) {
        super.onViewStateRestored(state)
        // Restored state may have moved the pager back, so the gaming page is forced once and the
        // flag is cleared.
        if (pendingPageRestore) pages.setCurrentItem(1, false).also { pendingPageRestore = false }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only after a stamped load whose session differs. For example, a stamp of 5 and a
        // current session of 6 reload, while -1 never does here.
        if (lastVisitStamp >= 0L && lastVisitStamp != RoomManager.roomSession) loadRecentVisits()
        val activity = requireActivity()
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
        // Set before refreshVisibility so polling and anchor cards resume in this same call.
        resumed = true
        refreshVisibility()
    }

    override fun onPause() {
        // Cleared before refreshVisibility so the scheduler and anchor cards go inactive before
        // the fragment pauses.
        resumed = false
        refreshVisibility()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isAdded) {
            val activity = requireActivity()
            WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
        }
        // Requires a view because loadRecentVisits launches in viewLifecycleOwner's scope. Unlike
        // onResume, a stamp of -1 also reloads here.
        if (!hidden && view != null && lastVisitStamp != RoomManager.roomSession) loadRecentVisits()
        refreshVisibility()
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putBoolean("gaming", gamingSelected)
        state.putString("skill", selectedSkillId)
        state.putString("gender", gender)
        super.onSaveInstanceState(state)
    }

    /**
     * Detaches the pager and scheduler and cancels explicit jobs. Jobs not named here run in
     * viewLifecycleOwner.lifecycleScope, which ends with the view.
     */
    override fun onDestroyView() {
        pages.unregisterOnPageChangeCallback(pageCallback)
        pages.adapter = null
        refreshScheduler?.setActive(false)
        refreshScheduler = null
        refreshJob?.cancel()
        refreshJob = null
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        recentVisitJob?.cancel()
        super.onDestroyView()
    }

    // Rethrows cancellation so coroutine teardown is not reported as a failure.
    private suspend fun <T> runCatchingSafely(block: suspend () -> T): Result<T> =
        try {
            // On the JVM, kotlin's CancellationException is a typealias of this java class, so
            // coroutine cancellation lands in the rethrow branch.
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Stacks, inside a 112 square: the cover, the SceneDrawable(1) overlay, a bars icon, an online
     * badge, up to two member avatars and a heat label.
     */
    private fun recentCard(room: RoomView): FrameLayout {
        val card = frame(112, 112)
        com.bumptech.glide.c_2.m(card, dp(16) / card.resources.displayMetrics.density)
        // Falls back to the owner's avatar when the room has no cover URL.
        card.addAt(remoteImage(16, room.coverUrl ?: room.ownerAvatar), 0, 0, 112, 112)
        card.addAt(View(requireContext()).apply { background = SceneDrawable(1) }, 0, 0, 112, 112)
        card.addAt(BarsIconView(requireContext()), 8, 8, 16, 16)
        val online = text(9, RoomFormatter.onlineText(room), "#FFFFFF")
        online.background = GradientDrawable().apply {
            setColor(Color.parseColor("#4D000000"))
            cornerRadius = dp(14).toFloat()
        }
        online.gravity = Gravity.CENTER
        card.addAt(online, 70, 10, 32, 16)
        // At most two avatars, 11 apart: x 10 and 21, overlapping.
        room.onlineAvatars.take(2).forEachIndexed { index, avatar ->
            card.addAt(remoteImage(20, avatar), index * 11 + 10, 82, 20, 20)
        }
        card.addAt(icon(R.drawable.home_heat), 50, 86, 12, 12)
        card.addAt(text(10, RoomFormatter.heatText(room.heat), "#FFFFFF"), 66, 82, 46, 20)
        card.contentDescription = "最近访问：" + room.name
        card.setOnClickListener { RoomManager.enter(requireActivity(), room) }
        return card
    }

    /**
     * Builds a 42×44 tap target with the icon centred horizontally, then shifts the target left by
     * the inset so the icon's left edge sits at x.
     */
    private fun addHeaderAction(iconRes: Int, description: String, x: Int, iconWidth: Int, onClick: () -> Unit) {
        val action = frame(42, 44)
        action.contentDescription = description
        action.setOnClickListener { onClick() }
        val image = icon(iconRes)
        val inset = (42 - iconWidth) / 2
        action.addAt(image, inset, 12, iconWidth, 20)
        header.addAt(action, x - inset, 0, 42, 44)
    }

    private fun pageLoad(load: () -> Unit) {
        if (initialized) return
        initialized = true
        val initial = gamingSelected
        viewLifecycleOwner.lifecycleScope.launch {
            delay(AppViewport.sceneReleaseMillis(initial))
            load()
        }
    }

    /**
     * Cancels any earlier dictionary load so only the latest result renders. A failure becomes an
     * empty list, which renderSkills shows as "暂无游戏分类".
     */
    fun loadFeatured() {
        featuredJob?.cancel()
        featuredJob = viewLifecycleOwner.lifecycleScope.launch {
            gameChoices = runCatchingSafely { SkillDictionaryLoader(this@SocialLandingFragment) }.getOrDefault(emptyList())
            renderSkills()
        }
    }

    fun loadRecentVisits() {
        // Runs even when a load is already in flight, so each pull or visit still reschedules
        // hot-anchor polling.
        refreshScheduler?.scheduleNext()
        if (recentVisitJob?.isActive == true) return
        // The stamp is taken before launching, so onResume and onHiddenChanged compare against the
        // session this load started with.
        lastVisitStamp = RoomManager.roomSession
        recentVisitJob = viewLifecycleOwner.lifecycleScope.launch {
            RecentRoomsBinder(this@SocialLandingFragment)
        }
    }

    private fun loadTalents(reset: Boolean) {
        // Paging requests are dropped while one is running, when the last page was reached, or
        // after a failure. Only a reset or the retry row gets past a failure.
        if (!reset && (talentLoading || !talentHasMore || talentLoadFailed)) return
        if (reset) {
            talentJob?.cancel()
            // Bumping the round, for example from 3 to 4, makes any loader still holding round 3
            // stale.
            talentRound += 1
            talentCursor = 0
            talentHasMore = true
            talentLoadFailed = false
            // Shows a loading hint in place of old rows, so a new filter never shows the previous
            // result.
            talentHost.showPlaceholder("加载大神…", null)
        }
        val round = talentRound
        talentLoading = true
        talentJob = viewLifecycleOwner.lifecycleScope.launch {
            // TalentListLoader merges the page, renders it and clears talentLoading for the
            // current round only.
            TalentListLoader(this@SocialLandingFragment, round, reset).load()
        }
    }

    /** The companion list again; [reset] starts it over from its first page (ActionRunnable's reloads). */
    fun refresh(reset: Boolean) = loadTalents(reset)

    /** Reloads the talent list; the skill filter click (ClickListener kind 17) calls it. */
    fun reload(reset: Boolean) = refresh(reset)

    /** [message] in place of [host]'s content; a tap on it runs [onRetry]. */
    fun showRetry(host: LinearLayout, message: String, onRetry: () -> Unit) = host.showPlaceholder(message, onRetry)

    /** The same placeholder for an empty list; with no onClick it is plain text (the hot anchors' load, DispatchLambda kind 26). */
    fun showEmptyMessage(host: LinearLayout, message: String, onClick: (() -> Unit)?) = host.showPlaceholder(message, onClick)

    /** Joins a random fitting guild room of [entry] (ActionRunnable's room cards); the join reports only while this page still shows the same tab. */
    fun enterRoom(entry: RoomEntry) {
        // Captures the tab at call time; the join reports against this value.
        val reloading = gamingSelected
        viewLifecycleOwner.lifecycleScope.launch { loadingReset(this@SocialLandingFragment, entry, reloading) }
    }

    private fun onPageSelected(position: Int) {
        // Page 1 is the gaming page; any other position counts as friends.
        gamingSelected = position == 1
        friendTab.isSelected = !gamingSelected
        gamingTab.isSelected = gamingSelected
        friendTab.setTypeface(friendTab.typeface, if (gamingSelected) Typeface.NORMAL else Typeface.BOLD)
        gamingTab.setTypeface(gamingTab.typeface, if (gamingSelected) Typeface.BOLD else Typeface.NORMAL)
        refreshVisibility()
        // The first time the gaming page shows in this view, load its skills and its first
        // companion page.
        if (gamingSelected && !gamingLoaded) {
            gamingLoaded = true
            loadFeatured()
            loadTalents(reset = true)
        }
    }

    /**
     * Polling runs only while the friends page is truly visible. Each HotAnchorCard already in
     * roomHost gets the same flag.
     */
    fun refreshVisibility() {
        val visible = isVisibleToUser()
        refreshScheduler?.setActive(visible)
        if (!visible && !keepRefreshing) refreshJob?.cancel()
        // Guards calls that arrive before onViewCreated has assigned roomHost, such as from
        // onHiddenChanged.
        if (!::roomHost.isInitialized) return
        for (index in 0 until roomHost.childCount) (roomHost.getChildAt(index) as? HotAnchorCard)?.setHostActive(visible)
    }

    fun pausePlayers() {
        if (!::roomHost.isInitialized) return
        for (index in 0 until roomHost.childCount) (roomHost.getChildAt(index) as? HotAnchorCard)?.pauseVideo()
    }

    /**
     * All five conditions must hold. For example, the friends page, resumed and shown with an
     * empty back stack, is visible; pushing any entry makes it invisible.
     */
    fun isVisibleToUser() = resumed && !isHidden && view != null && !gamingSelected && parentFragmentManager.backStackEntryCount == 0

    /**
     * Rebuilds every card from companions: 144 tall, with 4 between cards and none above the
     * first. An empty list shows a message whose tap restarts the list. A failure with rows shown
     * appends a retry row instead.
     */
    internal fun renderTalents() {
        // Plays the ready transition only when there is content; an empty result goes straight to
        // the placeholder, which runs its own transition.
        if (companions.isNotEmpty()) ContentMotion.present(talentHost, "ready")
        talentHost.removeAllViews()
        companions.values.forEachIndexed { index, row ->
            val card = CompanionCardView(
                requireContext(),
                row,
                density,
                talentFilters,
                CompanionActions(row, this, 0),
                CompanionActions(row, this, 1),
            )
            talentHost.addLinear(card, 144, if (index == 0) 0 else 4)
        }
        if (companions.isEmpty()) {
            talentHost.showPlaceholder(
                if (talentLoadFailed) "达人加载失败，点击重试" else "暂无符合条件的大神，试试其他分类",
            ) { loadTalents(reset = true) }
        } else if (talentLoadFailed) {
            val retry = text(13, "加载失败，点击重试", "#7549BF")
            retry.gravity = Gravity.CENTER
            // Clears the failure flag first, because loadTalents(reset = false) refuses to run
            // while it is set. It then fetches the next page and keeps the rows already shown.
            retry.setOnClickListener {
                talentLoadFailed = false
                loadTalents(reset = false)
            }
            talentHost.addLinear(retry, 44)
        }
    }

    /**
     * Rebuilds the skill grid as horizontally scrolling pages of 10, restoring the previous scroll
     * offset once the new view is laid out.
     */
    fun renderSkills() {
        // Read before removeAllViews, since the old scroll view is discarded.
        val state = skillScroll?.scrollX ?: 0
        skillHost.removeAllViews()
        if (gameChoices.isEmpty()) {
            skillHost.showPlaceholder("暂无游戏分类", null)
            return
        }
        val fallbackNames = listOf("金铲铲", "王者荣耀", "和平精英", "英雄联盟", "steam", "阴阳师", "第五人格", "荒野行动", "QQ飞车", "光遇")
        val fallbackIcons = intArrayOf(R.drawable.social_game_0, R.drawable.social_game_1, R.drawable.social_game_2, R.drawable.social_game_3, R.drawable.social_game_4, R.drawable.social_game_5, R.drawable.social_game_6, R.drawable.social_game_7, R.drawable.social_game_8, R.drawable.social_game_9)
        val page = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
        gameChoices.chunked(10).forEach { chunk ->
            val row = frame(440, 182)
            chunk.forEachIndexed { index, choice ->
                val item = frame(80, 83)
                item.contentDescription = choice.name
                item.isSelected = selectedSkillId == choice.skillId
                // A case-insensitive name match picks a bundled icon; -1 means no match, and the
                // launcher icon is used.
                val iconIndex = fallbackNames.indexOfFirst { choice.name.equals(it, ignoreCase = true) }
                val avatarUrl = choice.avatarUrl
                // A non-blank server avatar URL takes priority over any bundled icon.
                val logo = if (avatarUrl != null && !avatarUrl.isBlank()) {
                    remoteImage(8, avatarUrl)
                } else {
                    icon(if (iconIndex >= 0) fallbackIcons[iconIndex] else R.drawable.ic_launcher)
                }
                com.bumptech.glide.c_2.m(logo, dp(8) / resources.displayMetrics.density)
                item.addAt(logo, 16, 0, 48, 48)
                if (item.isSelected) item.background = GradientDrawable().apply { setColor(Color.parseColor("#EDE3FF")); cornerRadius = dp(12).toFloat() }
                val label = text(12, choice.name, if (item.isSelected) "#7135C4" else "#333333")
                label.gravity = Gravity.CENTER
                item.addAt(label, 0, 56, 80, 22)
                // Selecting a skill redraws the grid to move the highlight and restarts the
                // companion list under the new filter.
                item.setOnClickListener {
                    selectedSkillId = choice.skillId
                    renderSkills()
                    loadTalents(reset = true)
                }
                // Five columns by two rows. For example, index 7 lands at x = 2·84+12 = 180 and y
                // = 1·99 = 99.
                row.addAt(item, index % 5 * 84 + 12, index / 5 * 99, 80, 83)
            }
            page.addView(row, LinearLayout.LayoutParams(dp(440), dp(182)))
        }
        val scroll = DirectionalScrollView(requireContext()).apply {
            id = R.id.social_skill_scroll
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            contentDescription = "游戏分类，左右滑动查看更多"
            addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Posted so the offset applies after layout gives the content its width. The attach
            // check skips grids replaced before the post runs.
            post { if (isAttachedToWindow) scrollX = state }
        }
        skillScroll = scroll
        skillHost.addLinear(scroll, 182)
    }

    /**
     * Wraps the page in a fill-viewport NestedScrollView and then a SwipeRefreshLayout, which is
     * what each pager page holds.
     */
    private fun LinearLayout.wrapInRefresh(onRefresh: () -> Unit): SwipeRefreshLayout {
        val scroll = NestedScrollView(requireContext(), null)
        scroll.isFillViewport = true
        scroll.isVerticalScrollBarEnabled = false
        scroll.overScrollMode = View.OVER_SCROLL_NEVER
        scroll.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Reaching the bottom while the gaming page is selected requests the next companion page.
        // loadTalents' own gate drops repeats during a load.
        scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (gamingSelected && !scroll.canScrollVertically(1)) loadTalents(reset = false)
        })
        val refresh = SwipeRefreshLayout(requireContext(), null)
        refresh.setColorSchemeColors(Color.parseColor("#9355FF"))
        refresh.addView(scroll, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        refresh.setOnRefreshListener { onRefresh() }
        return refresh
    }

    /**
     * Replaces all children with one 112-tall centred hint. A tap runs onClick when given and
     * otherwise does nothing.
     */
    private fun LinearLayout.showPlaceholder(message: String, onClick: (() -> Unit)?) {
        ContentMotion.present(this, message)
        removeAllViews()
        val hint = text(13, message, "#999999")
        hint.gravity = Gravity.CENTER
        hint.setOnClickListener { onClick?.invoke() }
        addLinear(hint, 112)
    }

    private fun text(size: Int, value: String?, color: String = "#191919", bold: Boolean = false): MineTextView {
        val view = MineTextView(requireContext())
        view.text = value
        // The design size is scaled by density and divided by the display density before being set
        // in sp. For example, 16 with density 3 on a 3.0 display stays 16.
        view.textSize = size * density / view.resources.displayMetrics.density
        view.setTextColor(Color.parseColor(color))
        view.setTypeface(view.typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
        view.includeFontPadding = false
        view.gravity = Gravity.CENTER_VERTICAL
        view.maxLines = 1
        view.ellipsize = TextUtils.TruncateAt.END
        return view
    }

    private fun vertical() = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }

    /**
     * A 201×114 gradient card with a title, a subtitle and a play icon tinted in the start colour.
     * The icon position and size are per card, in design units.
     */
    private fun card(
        title: String,
        subtitle: String,
        iconRes: Int,
        startColor: String,
        endColor: String,
        iconX: Int,
        iconY: Int,
        iconWidth: Int,
        iconHeight: Int,
        onClick: () -> Unit,
    ): FrameLayout {
        val card = frame(201, 114)
        card.background = GradientShimmerDrawable(Color.parseColor(startColor), Color.parseColor(endColor))
        com.bumptech.glide.c_2.m(card, dp(16) / card.resources.displayMetrics.density)
        card.addAt(icon(iconRes), iconX, iconY, iconWidth, iconHeight)
        card.addAt(text(22, title, "#FFFFFF", true), 18, 17, 116, 30)
        card.addAt(text(12, subtitle, "#FFFFFF"), 18, 48, 125, 20)
        card.addAt(PlayIconView(requireContext(), Color.parseColor(startColor)), 18, 76, 20, 20)
        card.contentDescription = "$title，$subtitle"
        card.isFocusable = true
        card.setOnClickListener { onClick() }
        return card
    }

    /**
     * These params apply only if the frame is added without its own; addAt and addLinear always
     * pass their own.
     */
    private fun frame(width: Int, height: Int) = FrameLayout(requireContext()).apply {
        layoutParams = ViewGroup.LayoutParams(dp(width), dp(height))
    }

    private fun icon(res: Int) = ImageView(requireContext()).apply {
        setImageResource(res)
        scaleType = ImageView.ScaleType.FIT_CENTER
        // Decorative, so screen readers read the containing card's description instead.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Highlights whichever button matches gender. A null gender leaves both buttons grey and
     * unselected.
     */
    fun updateGenderButtons() {
        genderMale.setTextColor(Color.parseColor(if (gender == "male") "#7135C4" else "#333333"))
        genderFemale.setTextColor(Color.parseColor(if (gender == "female") "#7135C4" else "#333333"))
        genderMale.isSelected = gender == "male"
        genderFemale.isSelected = gender == "female"
    }

    private fun updateTabIndicator(offset: Float) {
        // Offsets run from 0 to 1, so the line moves up to 56 units and the two tab sizes swap
        // between 20 and 16.
        tabLine.translationX = dp(56) * offset
        val grow = offset * 4f
        friendTab.textSize = (20f - grow) * density / resources.displayMetrics.density
        gamingTab.textSize = (grow + 16f) * density / resources.displayMetrics.density
    }

    // Negative sizes are passed through as MATCH_PARENT / WRAP_CONTENT.
    private fun FrameLayout.addAt(view: View, x: Int, y: Int, width: Int, height: Int) {
        // x and y become left and top margins in design units.
        val params = FrameLayout.LayoutParams(if (width >= 0) dp(width) else width, if (height >= 0) dp(height) else height)
        params.leftMargin = dp(x)
        params.topMargin = dp(y)
        addView(view, params)
    }

    /**
     * Rounds to the nearest pixel. For example, 46 at density 2.75 is 126.5, which becomes 127.
     */
    internal fun dp(value: Number): Int = (value.toFloat() * density).roundToInt()

    private fun remoteImage(radius: Int, url: String?): ImageView {
        val view = ImageView(requireContext())
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        com.bumptech.glide.c_2.m(view, dp(radius) / view.resources.displayMetrics.density)
        // Uses the resolved URL when OssUrlUtils returns one, and the raw URL otherwise. The
        // launcher icon covers loading, error and null data.
        view.load(OssUrlUtils.resolve(url) ?: url) {
            placeholder(R.drawable.ic_launcher)
            error(R.drawable.ic_launcher)
            fallback(R.drawable.ic_launcher)
        }
        return view
    }

    private fun LinearLayout.addLinear(view: View, height: Int, top: Int = 0, horizontal: Int = 0) {
        // Always full width. A non-negative height is scaled, and -1 or -2 pass through as
        // MATCH_PARENT or WRAP_CONTENT.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (height >= 0) dp(height) else height)
        params.topMargin = dp(top)
        params.leftMargin = dp(horizontal)
        params.rightMargin = dp(horizontal)
        addView(view, params)
    }

    /* The recent-visits row's refresh, load and builders under the names RecentRoomsBinder uses. */
    val social: SwipeRefreshLayout get() = socialRefresh

    suspend fun <T> runSafely(block: suspend () -> T): Result<T> = runCatchingSafely(block)

    fun createStyledText(value: String, size: Int, color: String): MineTextView = text(size, value, color)

    fun createRoomItem(room: RoomView): FrameLayout = recentCard(room)

    /* The page's builders under the names its banner dialog uses. */
    fun createVerticalLayout(): LinearLayout = vertical()

    fun createBannerImage(radius: Int, url: String?): ImageView = remoteImage(radius, url)

    companion object {
        /** Adds a banner to the dialog's list, [height] dp tall with [top] and [horizontal] dp margins. */
        @JvmStatic
        fun addBannerView(fragment: SocialLandingFragment, container: LinearLayout, view: View, height: Int, top: Int, horizontal: Int) =
            with(fragment) { container.addLinear(view, height, top, horizontal) }

        /** Runs a page load; a failure (not a cancellation) comes back as the result's error. */
        suspend fun <T> loadResult(fragment: SocialLandingFragment, load: suspend () -> T): Result<T> =
            try {
                Result.success(load())
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
    }
}
