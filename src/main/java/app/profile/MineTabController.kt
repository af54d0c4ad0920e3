/*
 * Builds and runs the tabbed lower half of the Mine profile page: five vertical containers hosted
 * in a pager, with every card, label and image created in code. bindProfile resets all per-owner
 * state and launches jobs in the fragment's view lifecycle scope that fetch gifts, guild, album,
 * wallet and the selected tab's list. Each job checks ownerId before it writes, so a result that
 * arrives after the page switched to another owner is dropped. selectTab moves the shared content
 * id onto the chosen container, then either rebuilds from cached lists or calls loadCurrentTab,
 * which fills moments/videos/relations, pageCursors and loadedTabs/failedTabs before
 * buildContentTab redraws. Clicks go to small listener classes that receive this controller plus
 * an integer code.
 */
package app.profile

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import app.face.state.DelayedClickListener as InvokeClickListener
import app.media.OssUrlUtils
import app.order.ActionClickListener
import app.ui.FontApplier
import app.ui.ImageLoadListener
import app.ui.ActionClickListener as LikeClickListener
import app.ui.MultiModeClickListener
import app.charge.ViewClickListener as TabClickListener
import coil.load
import coil.transform.CircleCropTransformation
import gift.playback.SizedFrameLayout
import ui.home.DesignPageFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.tencent.qcloud.tuikit.tuichat.util.PeerRelationChanges
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.AlbumPageDto
import com.brinobex.voice.core.network.CollectedGiftDto
import app.session2.AppContainer
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.GiftCollectionDto
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.MyGuildDto
import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.RelativeDto
import com.brinobex.voice.core.network.VideoDto
import com.brinobex.voice.ui.common.HorizontalTabSwipeLayout
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.profile.MineTabPager
import com.brinobex.voice.ui.profile.MineTextView
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Reads fragment.viewLifecycleOwner during init, so it must be constructed only once the
 * fragment's view exists. Every job it launches is tied to that view lifecycle. Constructing it
 * wires all listeners and ends by selecting tab 0.
 */
class MineTabController(val fragment: DesignPageFragment, @JvmField val root: View) {
    val pager = root.findViewById<MineTabPager>(R.id.mine_tab_pager)
    /**
     * One padded vertical container per tab index 0–4. At any time only the selected one carries
     * R.id.mine_tab_content (see selectTab).
     */
    private val tabContainers = List(5) { LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL; setPadding(20.dp, 0, 20.dp, 0) } }
    /**
     * Per tab: the clickable tab view, the TextView whose typeface turns bold when selected, and a
     * third view id. The list order is the tab index used by selectedTab, loadedTabs and
     * pageCursors.
     */
    private val tabItems = listOf(
        Triple(R.id.mine_tab_about, R.id.mine_tab_about_label, R.id.mine_tab_about_line),
        Triple(R.id.mine_tab_moments, R.id.mine_tab_moments_label, R.id.mine_tab_moments_line),
        Triple(R.id.mine_tab_videos, R.id.mine_tab_videos_label, R.id.mine_tab_videos_line),
        Triple(R.id.mine_tab_family, R.id.mine_tab_family_label, R.id.mine_tab_family_line),
        Triple(R.id.mine_dress_entry, R.id.mine_tab_dress_label, R.id.mine_tab_dress_line),
    )
    private val tabViews = tabItems.map { root.findViewById<View>(it.first) }
    /**
     * Built from each triple's third id, not from the label id.
     */
    private val tabLabels = tabItems.map { root.findViewById<View>(it.third) }
    private val tabScroll = root.findViewById<HorizontalScrollView>(R.id.mine_tabs_scroll)

    @JvmField
    var ownerId = ""
    private var profile: ProfileDto? = null
    /**
     * Tab index 0–4; it indexes tabContainers directly, so a value outside that range would throw.
     */
    var selectedTab = 0
    /**
     * Tabs whose list fetch finished, successfully or not, since the last bindProfile. A tab found
     * here is rebuilt from cache instead of being fetched again.
     */
    private val loadedTabs = mutableSetOf<Int>()
    /**
     * Tabs whose last fetch failed. bindProfile does not clear this, so selectTab can restore
     * loadFailed for a tab when it is shown again.
     */
    private val failedTabs = mutableSetOf<Int>()
    /**
     * Next-page cursor per tab from the last fetch. A null or blank value means no "load more" row
     * is shown. bindProfile clears it.
     */
    val pageCursors = mutableMapOf<Int, String?>()
    var moments: List<MomentDto> = emptyList()
    private var videos: List<VideoDto> = emptyList()
    private var relations: List<RelativeDto> = emptyList()
    var giftCollection: GiftCollectionDto? = null
    var albumPage: AlbumPageDto? = null
    var guild: MyGuildDto? = null
    /**
     * True from bindProfile until the gift job stores its result. While true, the gift wall shows
     * its loading text. With a blank owner, false makes selectTab show the load error.
     */
    var needsReload = true
    /**
     * Guards loadCurrentTab against starting a second fetch while one is running. It is reset on
     * tab switch, because the running job is cancelled there.
     */
    var loading = false
    var loadFailed = false
    var giftFailed = false
    var albumFailed = false
    /**
     * Starts true so the album area shows its loading text until loadRelations finishes.
     */
    var albumLoading = true
    private var profileJob: Job? = null
    private var relationJob: Job? = null
    var tabJob: Job? = null
    private var accountJob: Job? = null
    private var giftSection: ItemListController? = null
    /**
     * Ids of moments whose visibility update is in flight. Set.add doubles as the duplicate guard
     * in pinMoment, and membership disables that moment's manage button.
     */
    val pinnedMomentIds = mutableSetOf<String>()
    private var pendingJob: RefreshAction? = null
    private var momentsJob: RefreshAction? = null
    /** The page's reloads as the Mine page binder sets them: with the refresh spinner, and quiet. */
    var refreshAction: (() -> Unit)? = null
    var reloadAction: (() -> Unit)? = null

    /**
     * The application object must be VoiceApplication, otherwise the cast throws.
     */
    fun getAppContainer() = (fragment.requireContext().applicationContext as VoiceApplication).container
    val mainActivity get() = fragment.requireActivity() as MainActivity

    /** Whether the page shows the signed-in user's own profile. */
    fun isSelf(): Boolean = ownerId.isNotBlank() && ownerId == getAppContainer().sessionStore.session?.userId

    /** The view lifecycle's scope, which the moment like click launches its job in. */
    val lifecycleOwner get() = viewLifecycleScope
    /**
     * The scope is tied to the fragment's view, so its jobs are cancelled when the view is
     * destroyed.
     */
    private val viewLifecycleScope get() = fragment.viewLifecycleOwner.lifecycleScope
    private val currentTabContent get() = tabContainers[selectedTab]
    /**
     * Rounds to the nearest pixel. For example, 6dp at density 2.75 is 16.5, plus 0.5 gives 17.0,
     * which becomes 17px.
     */
    private val Int.dp get() = (this * root.context.resources.displayMetrics.density + 0.5f).toInt()

    /** dp to px for the page's Java views (FlowLayout's row and column gaps). */
    fun toPx(value: Int): Int = value.dp

    /**
     * Order matters: the pager gets its pages before listeners attach, and resetTabLoading fills
     * the other containers before selectTab(0) draws the first one.
     */
    init {
        root.findViewById<View>(R.id.mine_background_surface).background = MineSurfaceDrawable(root.context)
        root.findViewById<View>(R.id.mine_relation_card).background = CardShadowDrawable(root.context, false)
        root.findViewById<View>(R.id.mine_balance_card).background = CardShadowDrawable(root.context, true)
        // The pager and its adapter share the same five containers, so a view added to a container
        // appears on that page.
        pager.pageViews = tabContainers
        pager.adapter = MineTabAdapter(tabContainers)
        val scroll = root.findViewById<View>(R.id.mine_scroll)
        // The minimum height depends on both the scroll view's height and the pager's top offset,
        // so a layout change in either recomputes it.
        scroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> syncMinHeight(scroll) }
        pager.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> syncMinHeight(scroll) }
        pager.addOnPageChangeListener(TabPageChangeListener(this))
        tabViews.forEachIndexed { index, tab -> tab.setOnClickListener(TabClickListener(this, index, 5)) }
        root.findViewById<HorizontalTabSwipeLayout>(R.id.mine_tab_gestures).onTabSwipe = TabSwipeHandler(this, 0)
        // selectedTab is still 0 here, so containers 1–4 get a "加载中…" placeholder while container
        // 0 stays empty for selectTab(0).
        resetTabLoading()
        listOf(R.id.tv_mine_noble_title, R.id.tv_mine_noble_action).forEach { id ->
            // 贵族文字用横向渐变着色，需等宽度确定后再设置 shader
            root.findViewById<View>(id).doOnLayout { view ->
                val title = view as TextView
                // The gradient runs from x=0 to the measured text width, which is only known after
                // layout. That is why the shader is set inside doOnLayout instead of right away.
                title.paint.shader = LinearGradient(0f, 0f, title.width.toFloat(), 0f, Color.parseColor("#FCDCFF"), Color.parseColor("#D1E7FF"), Shader.TileMode.CLAMP)
                view.invalidate()
            }
        }
        root.findViewById<View>(R.id.btn_mine_edit_profile).setOnClickListener(ProfileClickListener(this, 5))
        root.findViewById<View>(R.id.btn_mine_noble).setOnClickListener(ProfileClickListener(this, 6))
        root.findViewById<View>(R.id.btn_mine_coin).setOnClickListener(ProfileClickListener(this, 7))
        root.findViewById<View>(R.id.btn_mine_wallet).setOnClickListener(ProfileClickListener(this, 8))
        // Album-change fragment results and peer relation changes both go to
        // ProfileChangeListener, bound to the view lifecycle so they stop when the view is
        // destroyed.
        fragment.parentFragmentManager.setFragmentResultListener("profile_album_changed", fragment.viewLifecycleOwner, ProfileChangeListener(this))
        PeerRelationChanges.observe(fragment.viewLifecycleOwner, ProfileChangeListener(this))
        // At construction ownerId is blank and needsReload is true, so the "blank owner" error
        // branch is skipped. Tab 0 then builds the gift tab with its loading placeholders.
        selectTab(0)
    }

    // 让分页至少填满滚动容器在分页顶部以下的可见高度。
    private fun syncMinHeight(scroll: View) {
        // The space below the pager's top, minus the parent's bottom padding, clamped at 0. For
        // example, scroll 2000px, pager top 600px and padding 40px gives 1360px.
        val availableHeight = (scroll.height - pager.top - (pager.parent as View).paddingBottom).coerceAtLeast(0)
        // Set only when the value changes. Setting a minimum height requests a layout, which would
        // fire these listeners again and loop.
        if (pager.minimumHeight != availableHeight) pager.minimumHeight = availableHeight
    }

    /**
     * The JvmName keeps this getter's JVM signature from clashing with the getAppContainer()
     * function above.
     */
    val appContainer @JvmName("appContainerValue") get() = getAppContainer()

    // successfulData for the split-out loaders: the block gets the container; a null envelope fails too.
    suspend fun <T> fetchEnvelopeData(block: suspend (AppContainer) -> Envelope<T>?): T? =
        successfulData { block(getAppContainer()) ?: Envelope(-1, "", null) }

    // 执行请求：仅 code == 0 时返回数据；除取消外的异常均视为失败并返回 null。
    private suspend fun <T> successfulData(block: suspend () -> Envelope<T>): T? =
        try {
            // Only code 0 yields data. A non-zero code, or a null data field, gives null just like
            // a thrown exception.
            block().takeIf { it.code == 0 }?.data
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled job stops, instead of being recorded as a
            // failed load.
            throw e
        } catch (e: Exception) {
            null
        }

    /**
     * Switches the page to owner id with an optional preloaded profile. It drops every cached list
     * and flag, redraws the selected tab, then starts the album, wallet and gift/guild loads.
     * Calling it again with the same id still resets and refetches everything.
     */
    fun bindProfile(id: String, newProfile: ProfileDto?) {
        // Only an owner change blanks coin and wallet to "—" and cancels the wallet job, so one
        // account's numbers never show under another.
        if (id != ownerId) {
            accountJob?.cancel()
            root.findViewById<TextView>(R.id.tv_mine_coin).text = "—"
            root.findViewById<TextView>(R.id.tv_mine_wallet).text = "—"
        }
        // Running profile and tab jobs are cancelled before state is cleared, and resetTabLoading
        // puts placeholders back in the containers that are not selected.
        ownerId = id; profile = newProfile; profileJob?.cancel(); tabJob?.cancel(); loadedTabs.clear(); resetTabLoading()
        moments = emptyList(); videos = emptyList(); relations = emptyList(); pageCursors.clear(); loading = false
        loadFailed = false; needsReload = true; guild = null; giftFailed = false; albumFailed = false; relationJob?.cancel()
        albumPage = null; albumLoading = true
        // Tab 0 now shows loading placeholders because needsReload is true. Tab 4 reloads its own
        // section. Other tabs refetch, though loadCurrentTab returns at once when id is blank.
        when (selectedTab) { 0 -> buildGiftTab(); 4 -> showGiftSection(); else -> loadCurrentTab() }
        loadRelations()
        refreshAccount(id)
        // Gifts and guild are fetched one after the other in one job, and both must finish before
        // either is stored.
        profileJob = viewLifecycleScope.launch {
            val container = getAppContainer()
            val gifts = GiftCollectionLoader(this@MineTabController).load()
            val myGuild = fetchEnvelopeData { MyGuildFetcher(this@MineTabController).fetch() }
            // A later bindProfile for another owner makes this result stale, so it is discarded.
            if (ownerId != id) return@launch
            giftCollection = gifts
            giftFailed = gifts == null
            needsReload = false
            guild = myGuild
            // Only a visible gift tab is redrawn here. Another tab picks up the new data when tab
            // 0 is selected again.
            if (selectedTab == 0) buildGiftTab()
        }
    }

    fun refreshAccount(account: String) {
        // The wallet is shown only when the account is non-blank, is the current owner and is the
        // signed-in user. Any other profile keeps the "—" values.
        if (account.isBlank() || ownerId != account || getAppContainer().sessionStore.session?.userId != account) return
        accountJob?.cancel()
        accountJob = viewLifecycleScope.launch {
            // Shows the wallet's coins and points ("—" on failure) while the owner is still this
            // signed-in account.
            displayWallet(account)
        }
    }

    fun selectTab(index: Int) {
        // Switching to a different tab cancels the running list fetch and restores that tab's
        // failure flag. Reselecting the same tab leaves a running fetch alone.
        if (selectedTab != index) { tabJob?.cancel(); loading = false; loadFailed = index in failedTabs }
        // The id is removed from the old container before it is set on the new one, so exactly one
        // view holds R.id.mine_tab_content.
        currentTabContent.id = View.NO_ID
        selectedTab = index
        currentTabContent.id = R.id.mine_tab_content
        pager.requestLayout()
        // Leaving tab 4 bumps the gift section's generation counter and cancels its loadJob.
        if (index != 4) { giftSection?.apply { generation += 1; loadJob?.cancel() } }
        // Every tab's label is reset, so only the chosen one is bold and selected.
        tabItems.forEachIndexed { i, item -> root.findViewById<TextView>(item.second).setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL); tabViews[i].isSelected = i == index }
        when {
            index == 4 -> showGiftSection()
            ownerId.isBlank() && !needsReload -> showLoadError()
            index == 0 -> buildGiftTab()
            ownerId.isBlank() -> { currentTabContent.removeAllViews(); newSectionLayout().addView(createPlaceholderText("资料加载中…")) }
            index in loadedTabs -> buildContentTab()
            else -> loadCurrentTab()
        }
    }

    private fun openMainTab(index: Int) = mainActivity.showTabPage(index, true, false)

    /** Reloads the album preview (after the album changed). */
    fun reloadAlbum() = loadRelations()

    /** Marks the relatives tab stale and reloads it when it is showing. */
    fun reloadRelatives() {
        // Dropping tab 3 from loadedTabs forces the next selection to fetch again instead of using
        // cache. A visible tab refetches right away.
        loadedTabs.remove(3)
        if (selectedTab == 3) loadCurrentTab()
    }

    /**
     * Despite its name, this fetches the owner's album page and feeds the album area of the gift
     * tab.
     */
    private fun loadRelations() {
        relationJob?.cancel()
        albumLoading = true
        // The owner is captured before the launch so the result can be checked against ownerId
        // when it arrives.
        val profileOwner = ownerId
        relationJob = viewLifecycleScope.launch {
            val photoPage = fetchEnvelopeData { fetchAlbumPage(profileOwner) }
            if (ownerId != profileOwner) return@launch
            albumPage = photoPage
            // A null page means the fetch failed. The album area then shows its retry text until
            // the next load.
            albumFailed = photoPage == null
            albumLoading = false
            if (selectedTab == 0) buildGiftTab()
        }
    }

    /**
     * Fetches the selected tab's list. With preserveContent true it requests the next page from
     * the stored cursor, appends to the list and keeps the current views visible while it loads.
     */
    fun loadCurrentTab(preserveContent: Boolean = false) {
        // Tab 0 never loads here, because its data comes from bindProfile and loadRelations. A
        // blank owner or a running load also returns without doing anything.
        if (ownerId.isBlank() || loading || selectedTab == 0) return
        val tab = selectedTab
        loading = true; loadFailed = false
        if (!preserveContent) { currentTabContent.removeAllViews(); newSectionLayout().addView(createPlaceholderText("加载中…")) }
        tabJob = viewLifecycleScope.launch {
            val container = getAppContainer()
            val profileOwner = ownerId
            // With no cursor (first load, or no stored cursor) after is null, so the fetch starts
            // from the first page and its items replace the list.
            val after = if (preserveContent) pageCursors[tab] else null
            var loaded = false
            when (tab) {
                1 -> fetchEnvelopeData { MomentPageFetcher(tab, this@MineTabController, after != null).fetch() }?.let {
                    // Example: 20 moments shown and cursor "c1" stored; load more fetches after
                    // "c1", appends, say, 10 more for 30, and stores the new cursor, which is null
                    // when no page follows.
                    moments = if (after == null) it.items else moments + it.items
                    pageCursors[tab] = it.nextCursor
                    loaded = true
                }
                2 -> fetchEnvelopeData { VideoListLoader(this@MineTabController, after != null, tab).load() }?.let {
                    videos = if (after == null) it.items else videos + it.items
                    pageCursors[tab] = it.nextCursor
                    loaded = true
                }
                // Relatives are not paged: each success replaces the whole list and no cursor is
                // stored.
                3 -> fetchEnvelopeData { loadRelativesContinuation(this@MineTabController, profileOwner) }?.let {
                    relations = it
                    loaded = true
                }
            }
            // The tab counts as loaded even on failure, so reselecting it rebuilds the stored
            // failure view instead of fetching again.
            loadedTabs += tab
            loading = false
            loadFailed = !loaded
            if (loaded) failedTabs -= tab else failedTabs += tab
            // The tab is rebuilt only if the user is still on it. Otherwise the result waits in
            // cache for the next selectTab.
            if (selectedTab == tab) buildContentTab()
        }
    }

    /**
     * Acts only on the owner's own moment, while the owner is the signed-in user. Set.add fails
     * for a moment already in flight, so a second tap does nothing.
     */
    fun pinMoment(moment: MomentDto, versionToken: Boolean?) {
        val targetMomentId = moment.momentId
        val targetUserId = ownerId
        if (moment.author?.userId == targetUserId && getAppContainer().sessionStore.session?.userId == targetUserId && pinnedMomentIds.add(targetMomentId)) viewLifecycleScope.launch {
            MomentVisibilityUpdate(versionToken, this@MineTabController, targetMomentId, targetUserId).execute()
            // The id is released whether or not the update succeeded, which re-enables the manage
            // button on the next rebuild.
            pinnedMomentIds.remove(targetMomentId)
            if (ownerId != targetUserId) return@launch
            // Moments are marked stale after the update and refetched at once if visible, so the
            // new visibility shows.
            loadedTabs.remove(1)
            if (selectedTab == 1) loadCurrentTab()
        }
    }

    /**
     * Redraws the selected tab from cached lists and flags without fetching. It then appends
     * either a retry row or a "load more" row.
     */
    fun buildContentTab() {
        ContentMotion.present(currentTabContent, selectedTab to loadFailed)
        currentTabContent.removeAllViews()
        // Tab 0 has its own builder.
        if (selectedTab == 0) { buildGiftTab(); return }
        when (selectedTab) {
            1 -> newSectionLayout().also { section ->
                moments.forEachIndexed { index, moment ->
                    val card = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
                    // The first card gets no top margin and every later card gets 12dp.
                    section.addView(card, buildLayoutParams(-1, -2, if (index == 0) 0 else 12))
                    val header = LinearLayout(root.context).apply { gravity = Gravity.CENTER_VERTICAL }
                    header.addView(createLabel(12, moment.author?.nickname ?: profile?.nickname.orEmpty()), buildLayoutParams(-2, 15))
                    header.addView(createIcon(if (moment.author?.gender == "FEMALE") R.drawable.mine_female else R.drawable.mine_male), buildLayoutParams(12, 12, 0, 3))
                    val headerRow = LinearLayout(root.context).apply { gravity = Gravity.CENTER_VERTICAL }
                    headerRow.addView(LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }.apply {
                        addView(header)
                        // Shows the first 10 characters of createdAt, plus the self-only marker
                        // when set, joined by " · ". A missing date and no marker leaves an empty
                        // line.
                        addView(createLabel(10, listOfNotNull(moment.createdAt?.take(10), "仅自己可见".takeIf { moment.selfOnly }).joinToString(" · "), "#797380"), buildLayoutParams(-1, -2, 3))
                    }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    // The manage button appears only on moments by the page owner that have an id.
                    // It stays disabled while that moment's update is in flight.
                    if (moment.author?.userId == ownerId && moment.momentId.isNotBlank()) headerRow.addView(createLabel(13, "管理", "#6852A2").apply { gravity = Gravity.CENTER; isEnabled = moment.momentId !in pinnedMomentIds; setOnClickListener(MomentMenuListener(this@MineTabController, moment, 0)) }, buildLayoutParams(48, 44))
                    card.addView(headerRow, buildLayoutParams(-1, -2))
                    card.addView(createLabel(10, moment.content.orEmpty(), "#777777"), buildLayoutParams(-1, -2, 7))
                    if (moment.imageKeys.isNotEmpty()) card.addView(LinearLayout(root.context).apply {
                        orientation = LinearLayout.VERTICAL
                        // Images go in rows of three. For example, 4 images become rows of 3 and
                        // 1, and the second row gets two spacer views so the lone image keeps a
                        // third of the width.
                        moment.imageKeys.chunked(3).forEachIndexed { rowIndex, row ->
                            val imageRow = LinearLayout(root.context)
                            row.forEachIndexed { imageIndex, imageKey ->
                                imageRow.addView(SizedFrameLayout(root.context, 4).also { frame ->
                                    frame.addView(createAvatar(radius = 12, image = imageKey, circle = false), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); frame.setOnClickListener(MomentMenuListener(this@MineTabController, moment, 1))
                                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { if (imageIndex > 0) leftMargin = 6.dp })
                            }
                            repeat(3 - row.size) { imageRow.addView(View(root.context), LinearLayout.LayoutParams(0, 1, 1f).apply { leftMargin = 6.dp }) }
                            addView(imageRow, buildLayoutParams(-1, -2, if (rowIndex == 0) 0 else 6))
                        }
                    }, buildLayoutParams(-1, -2, 16))
                    card.addView(LinearLayout(root.context).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        val icon = createIcon(R.drawable.mine_like)
                        if (moment.liked) icon.setColorFilter(Color.parseColor("#FF79B6"))
                        val textLabel = createLabel(10, moment.likeCount.toString(), "#777777")
                        addView(icon, buildLayoutParams(16, 16))
                        addView(textLabel, buildLayoutParams(-2, -1, 0, 4))
                        val guard = Ref.BooleanRef()
                        setOnClickListener(LikeClickListener(guard, this@MineTabController, textLabel, icon, moment, 5))
                    }, buildLayoutParams(-2, 16, 16))
                    card.setOnClickListener(MomentMenuListener(this@MineTabController, moment, 2))
                }
                // An empty list shows either the retry text or the empty text, depending on
                // loadFailed.
                if (moments.isEmpty()) section.addView(createPlaceholderText(if (loadFailed) "加载失败，点击重试" else "还没有发布动态", 150, HostInvokeAction(this@MineTabController, 7)))
            }
            2 -> newSectionLayout().also { section ->
                videos.chunked(2).forEachIndexed { rowIndex, row ->
                    val rowView = LinearLayout(root.context)
                    row.forEachIndexed { videoIndex, video ->
                        rowView.addView(SizedFrameLayout(root.context, 5).also { frame ->
                            frame.background = makeRoundedBackground(16, "#F1F6FE")
                            frame.clipToOutline = true
                            // A non-blank cover key is used as the thumbnail; otherwise a snapshot
                            // URL is built from the video key.
                            frame.addView(createAvatar(radius = 16, image = video.coverKey?.takeUnless { it.isBlank() } ?: OssUrlUtils.withSnapshotParams(video.videoKey), circle = false), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            frame.addView(View(root.context).apply { background = makeRoundedBackground(16, "#4D000000") }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                            frame.addView(createIcon(R.drawable.mine_play), FrameLayout.LayoutParams(16.dp, 16.dp, Gravity.START or Gravity.BOTTOM).apply { leftMargin = 12.dp; bottomMargin = 12.dp })
                            frame.contentDescription = video.title?.takeUnless { it.isBlank() } ?: "播放视频"
                            frame.setOnClickListener(ActionClickListener(9, this@MineTabController, video))
                        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { if (videoIndex > 0) leftMargin = 7.dp })
                    }
                    // A lone video in the last row gets a spacer, so it keeps half the width
                    // instead of stretching.
                    if (row.size == 1) rowView.addView(View(root.context), LinearLayout.LayoutParams(0, 1, 1f).apply { leftMargin = 7.dp })
                    section.addView(rowView, buildLayoutParams(-1, -2, if (rowIndex == 0) 0 else 7))
                }
                if (videos.isEmpty()) section.addView(createPlaceholderText(if (loadFailed) "加载失败，点击重试" else "还没有发布视频", 150, HostInvokeAction(this@MineTabController, 10)))
            }
            3 -> newSectionLayout().also { section ->
                addSectionHeader(section, R.drawable.mine_family, if (loadFailed) "我的亲友团" else "我的亲友团（${relations.size}）", HostInvokeAction(this@MineTabController, 8))
                // On failure the relatives grid is replaced by one retry placeholder, and the
                // header leaves out the count.
                if (loadFailed) section.addView(createPlaceholderText("加载失败，点击重试", 150, HostInvokeAction(this@MineTabController, 9))) else {
                val members = relations
                // 末尾多出一格用于“添加成员”
                val cells = members.indices.toList() + members.size
                cells.chunked(2).forEachIndexed { rowIndex, row ->
                    val rowLayout = LinearLayout(root.context)
                    row.forEachIndexed { indexInRow, cellIndex ->
                        val card = if (cellIndex < members.size) {
                            val member = members[cellIndex]
                            // Always 0, 1 or 2, because the fallback is cellIndex % 3. It picks
                            // from the three parallel lists of frame, gradient colours and badge
                            // colour below.
                            val relationKind = when (member.relationCode?.lowercase()) { "guardian", "guard" -> 1; "couple", "love", "lover" -> 0; else -> cellIndex % 3 }
                            val frameRes = listOf(R.drawable.mine_frame_pink, R.drawable.mine_frame_blue, R.drawable.mine_frame_purple)[relationKind]
                            val gradStart = listOf("#FFE1FB", "#E9F3FF", "#F8F0FF")[relationKind]
                            val gradEnd = listOf("#FFF8FE", "#F8FCFF", "#FCF8FF")[relationKind]
                            val relation = FrameLayout(root.context).apply {
                                background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor(gradStart), Color.parseColor(gradEnd))).apply { cornerRadius = 16.dp.toFloat() }
                                addView(FrameLayout(context).apply {
                                    addView(createAvatar(radius = 0, image = member.avatarUrl, circle = true), FrameLayout.LayoutParams(76.dp, 76.dp, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = 20.dp })
                                    addView(createIcon(frameRes), FrameLayout.LayoutParams(99.dp, 101.dp, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = 2.dp })
                                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 106.dp))
                                // Child 0 is the avatar-and-frame block added just above, so a tap
                                // on the avatar gets its own action code.
                                getChildAt(0).setOnClickListener(RelativeClickListener(this@MineTabController, member, 0))
                                addView(LinearLayout(context).apply {
                                    gravity = Gravity.CENTER
                                    addView(createLabel(10, member.nickname.orEmpty(), "#534E9D", bold = true).apply { maxWidth = 90.dp; maxLines = 1; ellipsize = TextUtils.TruncateAt.END }, buildLayoutParams(-2, 13))
                                    addView(createIcon(if (member.gender == "FEMALE") R.drawable.mine_female else R.drawable.mine_male), buildLayoutParams(10, 10, 0, 6))
                                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 13.dp, Gravity.TOP).apply { topMargin = 106.dp })
                                addView(createLabel(8, member.relationName?.takeUnless { it.isBlank() } ?: "亲友", "#FFFFFF").apply { gravity = Gravity.CENTER; setPadding(5.dp, 0, 5.dp, 0); background = makeRoundedBackground(15, listOf("#FC9BD6", "#4690FF", "#B292FB")[relationKind]) }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 14.dp, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = 123.dp })
                                // Takes the first 10 characters of boundAt and replaces dashes
                                // with dots. A missing value shows an empty line.
                                addView(createLabel(10, member.boundAt?.take(10)?.replace('-', '.').orEmpty(), "#ADADAD").apply { gravity = Gravity.CENTER }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 13.dp).apply { topMargin = 141.dp })
                                addView(createIcon(R.drawable.mine_chat).apply { contentDescription = "私信${member.nickname.orEmpty()}"; setPadding(8.dp, 8.dp, 8.dp, 8.dp); setOnClickListener(RelativeClickListener(this@MineTabController, member, 1)) }, FrameLayout.LayoutParams(32.dp, 32.dp, Gravity.START or Gravity.BOTTOM).apply { leftMargin = 8.dp; bottomMargin = 8.dp })
                                addView(createIcon(R.drawable.mine_detail).apply { contentDescription = "关系详情"; setPadding(8.dp, 8.dp, 8.dp, 8.dp); setOnClickListener(RelativeClickListener(this@MineTabController, member, 2)) }, FrameLayout.LayoutParams(32.dp, 32.dp, Gravity.END or Gravity.BOTTOM).apply { rightMargin = 8.dp; bottomMargin = 8.dp })
                                setOnClickListener(RelativeClickListener(this@MineTabController, member, 3))
                            }
                            relation
                        } else FrameLayout(root.context).apply {
                            background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor("#FBFFE8"), Color.parseColor("#FDFFF8"))).apply { cornerRadius = 16.dp.toFloat() }
                            addView(LinearLayout(context).apply {
                                orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER
                                addView(createIcon(R.drawable.mine_add_member), buildLayoutParams(36, 36))
                                addView(createLabel(10, "添加成员", "#ADADAD"), buildLayoutParams(-2, 13, 7))
                                addView(createLabel(8, "和重要的人一起留下更多回忆", "#ADADAD").apply { gravity = Gravity.CENTER }, buildLayoutParams(-1, 12, 4))
                            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                            setOnClickListener(ProfileClickListener(this@MineTabController, 2))
                            contentDescription = "添加亲友成员"
                        }
                        rowLayout.addView(card, LinearLayout.LayoutParams(0, 203.dp, 1f).apply { if (indexInRow > 0) leftMargin = 7.dp })
                    }
                    if (row.size == 1) rowLayout.addView(View(root.context), LinearLayout.LayoutParams(0, 1, 1f).apply { leftMargin = 7.dp })
                    // The first row sits 10dp below the section header and later rows 8dp apart.
                    section.addView(rowLayout, buildLayoutParams(-1, -2, if (rowIndex == 0) 10 else 8))
                }
                }
            }
        }
        // A failed "load more" leaves the existing list in place, so it adds a retry row below it.
        // The relatives tab never reaches this retry row.
        val hasVisibleList = when (selectedTab) { 1 -> moments.isNotEmpty(); 2 -> videos.isNotEmpty(); else -> false }
        // Otherwise a "load more" row appears for moments or videos while a non-blank cursor
        // remains.
        if (loadFailed && hasVisibleList) currentTabContent.addView(createPlaceholderText("加载失败，点击重试", onClick = HostInvokeAction(this@MineTabController, 5)))
        else if (selectedTab != 3 && pageCursors[selectedTab]?.isNotBlank() == true) currentTabContent.addView(createPlaceholderText("加载更多", 44, HostInvokeAction(this@MineTabController, 6)))
    }

    /**
     * Rebuilds tab 0 from whatever is cached: gift collection, guild, album page and profile tags.
     * The gift, album and bind paths each call it again when their data arrives.
     */
    fun buildGiftTab() {
        currentTabContent.removeAllViews()
        val giftContentWall = newSectionLayout(173)
        addSectionHeader(giftContentWall, R.drawable.mine_gift, "礼物墙", HostInvokeAction(this@MineTabController, 1))
        val responseGiftCollection = giftCollection
        val giftListSource = responseGiftCollection?.items.orEmpty()
        // The first gift for each giftId is kept and later repeats are skipped. Because the set
        // holds String?, all gifts with a null id count as one.
        val distinctGiftIds = mutableSetOf<String?>()
        val distinctGiftList = mutableListOf<CollectedGiftDto>()
        for (candidateGift in giftListSource) {
            val currentItem = candidateGift
            val conditionTarget = currentItem.giftId
            var shouldStartGift = false
            val operationSequenceCheckTarget = distinctGiftIds.add(conditionTarget)
            if (operationSequenceCheckTarget) shouldStartGift = true
            if (shouldStartGift) {
                distinctGiftList += currentItem
            }
        }
        // The preview shows at most five distinct gifts.
        val displayedGiftList = distinctGiftList.take(5)
        // needsReload is checked before giftFailed, so the loading text wins while the gift job is
        // still pending.
        when {
            needsReload -> giftContentWall.addView(createPlaceholderText("礼物加载中…", 112))
            giftFailed -> giftContentWall.addView(createPlaceholderText("礼物加载失败，点击重试", 112, HostInvokeAction(this@MineTabController, 2)))
            else -> {
                // The count shown is the collection's totalCount, not the preview size, and 0 when
                // it is missing.
                val giftCountText = responseGiftCollection?.totalCount ?: 0L
                giftContentWall.addView(createLabel(10, "", "#ADADAD").apply {
                    text = SpannableStringBuilder("共收到礼物 ").apply {
                        // The colour and size spans cover only the number, between the fixed
                        // prefix and suffix.
                        val wallCountStart = length
                        append(giftCountText.toString())
                        setSpan(ForegroundColorSpan(Color.parseColor("#756BF9")), wallCountStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(AbsoluteSizeSpan(16, true), wallCountStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        append(" 个")
                    }
                }, buildLayoutParams(-1, 20, 6))
                val wallPreviewRail = LinearLayout(root.context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    background = makeRoundedBackground(16, "#F1F6FE")
                }
                giftContentWall.addView(wallPreviewRail, buildLayoutParams(-1, GIFT_CELL_SIZE_DP, 14))
                if (displayedGiftList.isEmpty()) wallPreviewRail.addView(createLabel(12, "还没有收到礼物", "#ADADAD").apply { gravity = Gravity.CENTER }, buildLayoutParams(-1, -1))
                else displayedGiftList.forEach { collectedGift ->
                    wallPreviewRail.addView(LinearLayout(root.context).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER
                        addView(createAvatar(radius = 0, image = collectedGift.iconUrl, circle = false), buildLayoutParams(42, 42))
                        addView(createLabel(10, collectedGift.giftName.orEmpty(), "#534E9D").apply { gravity = Gravity.CENTER; maxLines = 1; ellipsize = TextUtils.TruncateAt.END }, buildLayoutParams(-1, 14, 4))
                        setOnClickListener(ProfileClickListener(this@MineTabController, 0))
                    }, LinearLayout.LayoutParams(0, GIFT_CELL_SIZE_DP.dp, 1f))
                }
            }
        }

        // The guild card appears only when guild has a non-blank id and one of the three listed
        // statuses. A null guild leaves no section.
        guild?.takeIf { !it.guildId.isNullOrBlank() && it.status in setOf("approved", "active", "joined") }?.let { joinedGuild ->
            val guildHost = newSectionLayout(GUILD_SECTION_HEIGHT_DP, 13)
            addSectionHeader(guildHost, R.drawable.mine_guild, title = "所在公会")
            guildHost.addView(LinearLayout(root.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setOnClickListener(ActionClickListener(8, this@MineTabController, joinedGuild))
                addView(createAvatar(radius = 12, image = joinedGuild.avatarUrl, circle = false), buildLayoutParams(48, 48))
                addView(LinearLayout(root.context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(createLabel(12, joinedGuild.name), buildLayoutParams(-1, 15))
                    addView(createLabel(12, "ID：${joinedGuild.guildShowId ?: "—"}", "#ADADAD"), buildLayoutParams(-1, 15, 4))
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { leftMargin = 8.dp })
                addView(createIcon(R.drawable.mine_arrow), buildLayoutParams(16, 16))
            }, buildLayoutParams(-1, 48, 9))
        }

        val albumHost = newSectionLayout(ALBUM_SECTION_HEIGHT_DP, topMargin = 12)
        albumHost.clipToPadding = false
        albumHost.clipChildren = false
        addSectionHeader(albumHost, R.drawable.mine_album, "相册")
        // addSectionHeader always adds the header row first, so child 0 is that row.
        val albumHeader = albumHost.getChildAt(0) as LinearLayout
        albumHeader.addView(TextView(albumHeader.context).apply { text = "+ 添加"; textSize = 13f; typeface = FontApplier.typefaceFor(500, false); setTextColor(0xff8274ff.toInt()); contentDescription = "添加相册照片"; setPadding(12.dp, 8.dp, 8.dp, 8.dp); setOnClickListener(ProfileClickListener(this@MineTabController, 3)) }, buildLayoutParams(-2, -2))
        albumHeader.addView(createIcon(R.drawable.mine_arrow), buildLayoutParams(16, 16))
        albumHeader.setOnClickListener(ProfileClickListener(this@MineTabController, 4))
        val albumItems = albumPage?.items.orEmpty().take(3)
        // Loading takes priority over failure, and failure over an empty album. All three show one
        // placeholder with the same tap action.
        if (albumLoading || albumFailed || albumItems.isEmpty()) {
            val albumEmptyState = when {
                albumLoading -> "相册加载中…"
                albumFailed -> "相册加载失败，点击重试"
                else -> "还没有照片，点击进入相册上传"
            }
            albumHost.addView(createPlaceholderText(albumEmptyState, ALBUM_PHOTO_HEIGHT_DP, HostInvokeAction(this@MineTabController, 3)), buildLayoutParams(-1, ALBUM_PHOTO_HEIGHT_DP, 9))
        } else albumHost.addView(LinearLayout(root.context).apply {
            translationX = -4.dp.toFloat()
            albumItems.forEachIndexed { photoIndex, photo ->
                addView(RoundedImageView(root.context).apply {
                    load(OssUrlUtils.normalizeUrl(photo.imageUrl) ?: photo.imageUrl) { placeholder(R.drawable.ic_launcher) }
                    contentDescription = "相册照片，点击查看"
                    // Each photo's listener gets the whole three-item list and its own index.
                    setOnClickListener(MultiModeClickListener(albumItems, this, photoIndex, 3))
                }, LinearLayout.LayoutParams(0, ALBUM_PHOTO_HEIGHT_DP.dp, 1f).apply { if (photoIndex > 0) leftMargin = 6.dp })
            }
            // Spacers fill the missing columns, so one or two photos keep a third of the width
            // each.
            repeat(3 - albumItems.size) { addView(View(root.context), LinearLayout.LayoutParams(0, ALBUM_PHOTO_HEIGHT_DP.dp, 1f).apply { leftMargin = 6.dp }) }
        }, buildLayoutParams(-1, ALBUM_PHOTO_HEIGHT_DP, 9))

        val tagHost = newSectionLayout(TAG_SECTION_HEIGHT_DP, 12)
        addSectionHeader(tagHost, R.drawable.mine_tag, "个性标签")
        tagHost.addView(FlowLayout(this@MineTabController).apply {
            val tags = profile?.tags.orEmpty().filter { !it.isNullOrBlank() }
            // Blank and null tags are dropped. A null profile shows the not-loaded text rather
            // than the no-tags text.
            if (tags.isEmpty()) addView(createLabel(12, if (profile == null) "标签暂未加载" else "还没有个性标签", "#ADADAD"), ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 58.dp))
            else tags.forEachIndexed { tagIndex, tagText ->
                // 依次为：背景色、文字色、圆点色
                val tagColors = listOf(
                    Triple("#F5F4FE", "#7549BF", "#B074FF"),
                    Triple("#F0F5FE", "#5576CA", "#70C4FF"),
                    Triple("#FFE9F2", "#D63C7F", "#FF96CC"),
                )[tagIndex % 3]
                addView(LinearLayout(root.context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(12.dp, 0, 12.dp, 0)
                    background = makeRoundedBackground(20, tagColors.first)
                    addView(View(root.context).apply { background = makeRoundedBackground(4, tagColors.third) }, buildLayoutParams(7, 7))
                    addView(createLabel(10, tagText, tagColors.second).apply { maxLines = 1; ellipsize = TextUtils.TruncateAt.END; maxWidth = 200.dp }, buildLayoutParams(-2, 23, 0, 7))
                }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 23.dp))
            }
        }, buildLayoutParams(-1, -2, 10))
        tagHost.addView(LinearLayout(root.context).apply {
            gravity = Gravity.CENTER
            background = makeRoundedBackground(15, "#FFFFFF", "#8274ff")
            addView(createIcon(R.drawable.mine_add_tag), buildLayoutParams(16, 16))
            addView(createLabel(10, "添加标签", "#8274ff"), buildLayoutParams(-2, -1, 0, 4))
            setOnClickListener(ProfileClickListener(this@MineTabController, 1))
        }, buildLayoutParams(-1, 30, 12))
    }
    /**
     * The section is created once and reused. Its view is detached from any earlier parent before
     * being re-added, since a view can have only one parent, and reload runs on every show.
     */
    private fun showGiftSection() { val section = giftSection ?: ItemListController(fragment, HostInvokeAction(this, 4)).also { giftSection = it }; currentTabContent.removeAllViews(); (section.view.parent as? ViewGroup)?.removeView(section.view); currentTabContent.addView(section.view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); section.reload() }
    /**
     * Tab 4 is not replaced by the error. Setting needsReload false makes later selectTab calls
     * with a blank owner land on this error too.
     */
    internal fun showLoadError() { if (selectedTab == 4) showGiftSection() else { needsReload = false; currentTabContent.removeAllViews(); newSectionLayout().addView(createPlaceholderText("资料加载失败，点击重试", onClick = HostInvokeAction(this@MineTabController, 0))) } }

    /**
     * Adds an icon-and-title row to section. Only when onMore is given does it append the "查看更多"
     * link, whose tap runs onMore.
     */
    private fun addSectionHeader(section: LinearLayout, icon: Int, title: String, onMore: (() -> Unit)? = null) {
        val v = root
        section.addView(LinearLayout(v.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(createIcon(icon), buildLayoutParams(16, 16))
            addView(createLabel(14, title, bold = true), LinearLayout.LayoutParams(0, 18.dp, 1f).apply { leftMargin = 6.dp })
            if (onMore != null) addView(LinearLayout(v.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(createLabel(10, "查看更多", "#ADADAD"), buildLayoutParams(-2, 18))
                addView(createIcon(R.drawable.mine_arrow), buildLayoutParams(16, 16))
                setOnClickListener(InvokeClickListener(onMore, 5))
            }, buildLayoutParams(-2, 24))
        }, buildLayoutParams(-1, 18))
    }

    private fun createIcon(res: Int) = ImageView(root.context).apply { setImageResource(res); scaleType = ImageView.ScaleType.FIT_CENTER }

    /**
     * Font padding is turned off, so fixed row heights such as 15dp or 18dp fit the text size.
     */
    private fun createLabel(textSize: Int, text: String, color: String = "#191919", bold: Boolean = false): MineTextView {
        val view = MineTextView(root.context)
        view.text = text
        view.textSize = textSize.toFloat()
        view.setTextColor(Color.parseColor(color))
        view.includeFontPadding = false
        view.gravity = Gravity.CENTER_VERTICAL
        if (bold) view.setTypeface(null, Typeface.BOLD)
        return view
    }

    /**
     * Grey centred text at least minHeight dp tall. It is tappable only when onClick is given.
     */
    private fun createPlaceholderText(text: String, minHeight: Int = 80, onClick: (() -> Unit)? = null): MineTextView {
        val view = createLabel(12, text, "#ADADAD")
        view.gravity = Gravity.CENTER
        view.minimumHeight = minHeight.dp
        if (onClick != null) view.setOnClickListener(InvokeClickListener(onClick, 4))
        return view
    }

    // 宽高为负数时按 MATCH_PARENT / WRAP_CONTENT 原样使用，否则按 dp 换算
    private fun buildLayoutParams(width: Int, height: Int, topMargin: Int = 0, leftMargin: Int = 0): LinearLayout.LayoutParams {
        // For example, buildLayoutParams(-1, 18, 6) gives match-parent width, 18dp height and a
        // 6dp top margin. The margins are always converted to dp.
        val params = LinearLayout.LayoutParams(if (width >= 0) width.dp else width, if (height >= 0) height.dp else height)
        params.topMargin = topMargin.dp
        params.leftMargin = leftMargin.dp
        return params
    }

    /**
     * Also appends the new card to the selected tab's container, so callers must clear that
     * container first or sections pile up.
     */
    private fun newSectionLayout(minHeight: Int = 0, topMargin: Int = 0): LinearLayout {
        val layout = LinearLayout(root.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.background = CardShadowDrawable(layout.context, false)
        layout.elevation = 0f
        layout.minimumHeight = minHeight.dp
        val padding = 16.dp
        layout.setPadding(padding, padding, padding, padding)
        currentTabContent.addView(layout, buildLayoutParams(-1, -2, topMargin))
        return layout
    }

    /**
     * The stroke, when given, is always 1dp wide.
     */
    private fun makeRoundedBackground(radius: Int, color: String, strokeColor: String? = null): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor(color))
        drawable.cornerRadius = radius.dp.toFloat()
        if (strokeColor != null) drawable.setStroke(1.dp, Color.parseColor(strokeColor))
        return drawable
    }

    /**
     * circle gives 50% corners plus Coil's circle crop. A positive radius adds a light background
     * behind the image while it loads, and a null image loads a null URL.
     */
    private fun createAvatar(radius: Int, image: String?, circle: Boolean): ShapeableImageView {
        val view = ShapeableImageView(root.context)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        val shape = view.shapeAppearanceModel.toBuilder()
        if (circle) shape.setAllCornerSizes(RelativeCornerSize(0.5f)) else shape.setAllCornerSizes(radius.dp.toFloat())
        view.shapeAppearanceModel = shape.build()
        if (radius > 0) view.setBackgroundColor(Color.parseColor("#F1F6FE"))
        val url = if (image != null) OssUrlUtils.normalizeUrl(image) else null
        view.load(url) {
            crossfade(false)
            listener(ImageLoadListener(2))
            if (circle) transformations(CircleCropTransformation())
        }
        return view
    }

    /**
     * Only the containers that are not selected get the placeholder, so the visible tab keeps its
     * content until its own rebuild.
     */
    private fun resetTabLoading() { tabContainers.forEachIndexed { i, view -> if (i != selectedTab) view.removeAllViews().also { view.addView(createPlaceholderText("加载中…", 120)) } } }
    companion object {
        // UI 层设计参数，不从后端 DTO 推断。
        private const val TAG_SECTION_HEIGHT_DP = 160
        private const val GUILD_SECTION_HEIGHT_DP = 108
        private const val ALBUM_SECTION_HEIGHT_DP = 156
        private const val ALBUM_PHOTO_HEIGHT_DP = 97
        private const val GIFT_CELL_SIZE_DP = 83
    }
}
