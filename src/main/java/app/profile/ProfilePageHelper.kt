/*
 * Wires and fills the profile-area pages of the design-page system. bindPage dispatches on a
 * page's serial and attaches listeners, adapters, insets handling and background loads to views it
 * finds by id under the page's root view. Asynchronous work goes to task objects launched on the
 * fragment's view lifecycle scope, so it stops when that view is destroyed. Per-fragment state
 * lives in the weak maps at the top: the drawer close action, the first-load flag, the dismissed
 * flag and the save-in-progress flag. Later calls such as closeDrawer, loadMinePage,
 * updateStatusBarIfVisible and saveProfile read that state. The small functions at the end forward
 * to the main ones under the names other callers use.
 */
package app.profile

import actions.DissolveClickListener
import actions.GuideClickListener
import actions.ProfileRowClickListener
import actions.RefInvoker
import actions.RelativeClickHandler
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.guild.AvatarClickListener
import avatar.ExtrasRenderAction
import app.report.ClassIdFactory
import cache.ProfileCache
import clicks.SimpleClickListener
import com.google.android.material.tabs.TabLayout
import app.tabs.TabLayoutMediator
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.ProfileUpdateRequest
import com.brinobex.voice.core.network.ProfileUserRowDto
import com.brinobex.voice.core.network.RelativeDto
import com.brinobex.voice.ui.main.MainActivity
import app.session2.AppContainer
import drawerui.DrawerItemClickListener
import app.lantaren.action.RelationType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import listeners.CompositeClickListener
import media.MediaUrls
import mine.DrawerOpenClickListener
import mine.MineResumeAction
import mine.ProfileResultListener
import nav.DrawerBackCallback
import nav.NavigateAction
import pages.DrawerCloseAction
import app.charge.CheckinDialogView
import refs.RefAction
import relations.AddRelativeAction
import scroll.LoadMoreScrollListener
import share.ShareInfo
import social.BackStackWatcher
import social.FollowReloadAction
import social.FollowSearchAction
import app.inbox.ActionClickListener as FragmentClickListener
import social.PresenterLifecycleObserver
import social.RetryClickListener
import social.VisitorListController
import social.VisitorPagePresenter
import social.VisitorPageView
import tabs.TabSelectListener
import app.gift.video.InsetsListener
import tracking.Tracking
import ui.home.DesignPageFragment
import ui.home.PageAction
import ui.home.TabPagerAdapter
import uikit.Dialogs
import app.ui.EditorActionListener
import app.ui.ActionClickListener as EffectClickListener
import uikit.Fonts
import uikit.TextChangeWatcher
import uikit.Toasts
import visitors.ItemClickAction
import widget.GridSpacingDecoration
import app.profile.RefreshAction
import coil.imageLoader
import coil.request.ImageRequest.Builder
import coil.transform.Transformation
import collections.HashUtil

object ProfilePageHelper {
    /**
     * Read-only set of page serials. The same Set instance is also published below as
     * specialSerials, pageSet and cachedKeys, so those three fields always hold equal contents.
     */
    val photoWallSpecialSerials = setOf(5, 35, 56, 88, 92, 94, 95, 96, 99, 113, 114, 115, 124, 131, 153, 155)
    /**
     * Six pairs of colour resource ids, each array holding a top id then a bottom id. These are
     * resource ids, not resolved colour values, so a reader must resolve them against a Context
     * before drawing.
     */
    @JvmField
    val relativeGradients = listOf(
        intArrayOf(R.color.voice_relative_sky_top, R.color.voice_relative_sky_bottom),
        intArrayOf(R.color.voice_relative_rose_top, R.color.voice_relative_rose_bottom),
        intArrayOf(R.color.voice_relative_lilac_top, R.color.voice_relative_lilac_bottom),
        intArrayOf(R.color.voice_relative_peach_top, R.color.voice_relative_peach_bottom),
        intArrayOf(R.color.voice_relative_mint_top, R.color.voice_relative_mint_bottom),
        intArrayOf(R.color.voice_relative_lemon_top, R.color.voice_relative_lemon_bottom),
    )
    /**
     * All per-fragment state is held in weak maps. Entries whose values hold the fragment or its
     * view are removed by [MineLifecycleObserver] when that view is destroyed.
     */
    val pageHelpers = WeakHashMap<Fragment, MainProfilePageHelper>()
    /**
     * loadMinePage sets this to true the first time it runs for a fragment. Later calls for that
     * fragment skip the extras task and render the extras directly.
     */
    val loadedFlags = WeakHashMap<Fragment, Boolean>()
    /**
     * Holds the drawer close action registered by serial 92 in bindPage. closeDrawer and
     * runCleanup invoke it; for a fragment without an entry they do nothing.
     */
    val cleanupCallbacks = WeakHashMap<Fragment, () -> Unit>()
    /**
     * Read only by updateStatusBarIfVisible, where a true value stops the status-bar update for
     * that fragment.
     */
    @JvmField
    val dismissedFlags = WeakHashMap<Fragment, Boolean>()
    /**
     * saveProfile sets this to true before it launches a save. While the value stays true, every
     * further saveProfile call for the same fragment only shows a toast and returns.
     */
    val savingFlags = WeakHashMap<Fragment, Boolean>()

    /**
     * Rebuilds the follow list from the full user list on every call, keeping only the rows that
     * match the search text. A row matches when its nickname or its showId contains the trimmed
     * query, ignoring case. An empty or blank query keeps every row.
     */
    @JvmStatic
    fun renderFollowList(
        searchInput: EditText?,
        users: ArrayList<ProfileUserRowDto>,
        fragment: DesignPageFragment,
        container: LinearLayout,
        reloadRef: Ref.ObjectRef<Any?>,
    ) {
        // The query stays null when there is no search field, and a null query is treated the same
        // as an empty one.
        val query = searchInput?.text?.toString()
        val filtered = ArrayList<ProfileUserRowDto>()
        for (dto in users) {
            var nickname = dto.nickname
            var showId = dto.showId
            // The keyword is trimmed inside the loop, so a query of only spaces gives an empty
            // keyword and filters nothing. For example, the keyword "ab" keeps a row whose
            // nickname is "Abby". It also keeps a row whose nickname is null but whose showId
            // contains "AB".
            val keyword = query?.trim()?.toString() ?: ""
            if (keyword.isNotEmpty()) {
                if (nickname == null) {
                    nickname = ""
                }
                // A null nickname or showId is compared as an empty string, which can never
                // contain a non-empty keyword.
                if (!nickname.contains(keyword, ignoreCase = true)) {
                    if (showId == null) {
                        showId = ""
                    }
                    if (!showId.contains(keyword, ignoreCase = true)) {
                        continue
                    }
                }
            }
            filtered.add(dto)
        }
        // This check uses isBlank on the untrimmed query, which agrees with the trimmed-keyword
        // test above. It decides only which empty-state message is shown.
        val emptyQuery = query == null || query.isBlank()
        // One reload invoker is built per render and shared by the unfollow listener of every row.
        val reload = RefInvoker(reloadRef, 2)
        // Clearing first means that repeated searches replace the rows instead of appending to
        // them.
        container.removeAllViews()
        if (filtered.isEmpty()) {
            val context = container.context
            // When a non-empty search finds nothing, the message comes from the string resource.
            // When the list is simply empty, a fixed literal is used instead.
            val message = if (!emptyQuery) {
                container.context.getString(R.string.ui_relation_search_empty)
            } else {
                "暂无关注"
            }
            val hint = TextView(context)
            hint.setTextColor(context.getColor(R.color.voice_text_hint))
            hint.textSize = 13f
            hint.gravity = Gravity.CENTER
            // This padding is in raw pixels, not dp, so its visual height changes with screen
            // density.
            hint.setPadding(0, 80, 0, 80)
            hint.text = message
            container.addView(hint)
        } else {
            val inflater = LayoutInflater.from(container.context)
            for (dto in filtered) {
                val row = inflater.inflate(R.layout.item_w3_follow_row, container, false)
                row.findViewById<TextView>(R.id.tv_name).text =
                    dto.nickname?.takeUnless { it.isBlank() } ?: "用户" + app.util5.StringUtils.userIdSuffix(dto.userId)
                // Rows without an avatar URL, or whose URL MediaUrls cannot resolve, get no image
                // request. Their ImageView keeps whatever the row layout gives it.
                val avatar = dto.avatarUrl?.let { MediaUrls.resolve(it) }
                if (avatar != null) {
                    val avatarView = row.findViewById<ImageView>(R.id.iv_avatar)
                    if (avatarView != null) {
                        val loader = avatarView.context.imageLoader
                        val builder = Builder(avatarView.context)
                        builder.data(avatar)
                        builder.transformations(arrayOf<Transformation>(HashUtil.viewTarget(builder, avatarView)).toList())
                        loader.enqueue(builder.build())
                    }
                }
                row.findViewById<View>(R.id.btn_unfollow)
                    ?.setOnClickListener(CompositeClickListener(fragment, dto, reload, 13))
                container.addView(row)
            }
        }
    }

    /**
     * Closes the drawer before switching tabs; this is a no-op when no drawer close action is
     * registered. The cast inside mainActivity throws if the host activity is not MainActivity.
     */
    @JvmStatic
    fun selectMainTab(activity: Fragment, index: Int) {
        closeDrawer(activity)
        mainActivity(activity).selectTab(index, true, false)
    }

    /**
     * Fills the profile detail rows from dto. Any row missing from the layout is skipped through
     * safe calls. Blank or null text values show a fixed fallback label.
     */
    fun renderProfileInfo(view: View, dto: ProfileDto) {
        val regionView = view.findViewById<TextView>(R.id.tv_region)
        regionView?.text = dto.region?.takeUnless { it.isBlank() } ?: "未设置"
        // Blank tags are dropped before the count check, so a list of only blank tags shows the
        // empty-tag label.
        val tags = dto.tags.filter { !it.isBlank() }
        val tagEmpty = view.findViewById<TextView>(R.id.tv_tag_empty)
        val tagScroll = view.findViewById<View>(R.id.tag_scroll)
        val tagGroup = view.findViewById<LinearLayout>(R.id.tag_container)
        // When there are no tags, or the tag container is missing from the layout, the empty-tag
        // label is shown and the scroller is hidden.
        if (tags.isNotEmpty() && tagGroup != null) {
            tagEmpty?.visibility = View.GONE
            tagScroll?.visibility = View.VISIBLE
            tagGroup.removeAllViews()
            // Converts dp to pixels. At density 3, for example, the chip padding becomes 36 px
            // horizontal and 21 px vertical, and the gap between chips becomes 24 px.
            val density = view.resources.displayMetrics.density
            tags.forEachIndexed { index, tag ->
                val tagView = TextView(view.context).apply {
                    text = "#$tag"
                    setTextColor(resources.getColor(R.color.voice_primary, null))
                    textSize = 12f
                    includeFontPadding = false
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.bg_w3_tag)
                    setPadding((12 * density).toInt(), (7 * density).toInt(), (12 * density).toInt(), (7 * density).toInt())
                }
                tagGroup.addView(
                    tagView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The start margin is added only from the second chip on, so the first
                        // chip sits flush with the start of the row.
                        if (index > 0) marginStart = (8 * density).toInt()
                    }
                )
            }
        } else {
            tagEmpty?.visibility = View.VISIBLE
            tagScroll?.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_sign)?.text =
            dto.bio?.takeUnless { it.isBlank() } ?: "未设置"
        view.findViewById<TextView>(R.id.tv_birthday)?.text =
            dto.birthday?.takeUnless { it.isBlank() } ?: "未设置"
        view.findViewById<TextView>(R.id.tv_age)?.text =
            dto.age?.let { "${it}岁" } ?: "未设置"
        val constellationView = view.findViewById<TextView>(R.id.tv_constellation)
        if (constellationView != null) {
            val birthday = dto.birthday
            // Parsing is strict, because setLenient(false) makes SimpleDateFormat reject
            // impossible values such as day 30 in month 2. A null birthday is parsed as an empty
            // string, which fails. Either failure yields null and the "no data" label.
            val date = runCatching {
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                format.isLenient = false
                format.parse(birthday ?: "")
            }.getOrNull()
            constellationView.text = if (date == null) {
                "暂无"
            } else {
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Packs month and day into a single number, month*100+day. For month 3 and day 25
                // this gives 3*100+25 = 325, which falls in 321 until 420. The else branch covers
                // both 1222–1231 and 101–119, which wrap across the year end.
                val monthDay = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
                when (monthDay) {
                    in 120 until 219 -> "水瓶座"
                    in 219 until 321 -> "双鱼座"
                    in 321 until 420 -> "白羊座"
                    in 420 until 521 -> "金牛座"
                    in 521 until 622 -> "双子座"
                    in 622 until 723 -> "巨蟹座"
                    in 723 until 823 -> "狮子座"
                    in 823 until 923 -> "处女座"
                    in 923 until 1024 -> "天秤座"
                    in 1024 until 1123 -> "天蝎座"
                    in 1123 until 1222 -> "射手座"
                    else -> "摩羯座"
                }
            }
        }
    }

    /**
     * Sets the light status-bar appearance only when the fragment is the visible top page. The
     * fragment must be resumed, not hidden, not flagged in dismissedFlags, and its parent back
     * stack must be empty. Otherwise the call does nothing.
     */
    @JvmStatic
    fun updateStatusBarIfVisible(fragment: DesignPageFragment) {
        val activity = fragment.activity
        if (activity != null && fragment.isResumed && !fragment.isHidden && dismissedFlags[fragment] != true &&
            fragment.parentFragmentManager.backStackEntryCount <= 0
        ) {
            val window = activity.window
            WindowCompat.getInsetsController(window, activity.window.decorView).isAppearanceLightStatusBars = true
        }
    }

    /**
     * Starts dissolving a relation after several guards pass: the relation id exists, the button
     * is still enabled, and the given user id is non-blank and matches the current session's user.
     * If the session user changed since the dialog captured currentUserId, nothing happens.
     */
    @JvmStatic
    fun dissolveRelation(
        dto: RelativeDto,
        button: TextView,
        currentUserId: String?,
        container: AppContainer,
        requestIds: LinkedHashMap<Boolean, String>,
        fragment: DesignPageFragment,
        dialog: Dialog,
        onChanged: () -> Unit,
        fromSelf: Boolean,
    ) {
        val relationId = dto.relationId
        if (relationId != null && button.isEnabled && currentUserId != null && !currentUserId.isBlank()) {
            val session = container.sessionStore.session
            if (session?.userId == currentUserId) {
                // Disabling the button before the launch makes a second tap fail the isEnabled
                // guard above. This means only one task runs per enabled state.
                button.isEnabled = false
                // One request id per direction, reused on retries.
                val requestId = requestIds.getOrPut(fromSelf) { UUID.randomUUID().toString() }
                // The task runs on the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed. Getting viewLifecycleOwner throws if the view does
                // not exist.
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = DissolveRelationTask(
                        fromSelf, container, relationId, requestId, currentUserId, fragment, requestIds, dialog,
                        dto, onChanged, button
                    )
                )
            }
        }
    }

    /**
     * Disables the avatar view and shows an uploading toast before the upload task starts. This
     * keeps the user from starting a second upload from the same view while the first is queued.
     */
    fun uploadAvatar(fragment: DesignPageFragment, avatarView: ImageView, path: String) {
        val app = fragment.requireActivity().application as VoiceApplication
        val context = fragment.requireContext()
        avatarView.isEnabled = false
        Toasts.show(R.string.media_avatar_uploading, context)
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = UploadAvatarTask(context, app, path, avatarView)
        )
    }

    /**
     * Dispatches on page.serial. Each branch binds its own views, and serials without a branch are
     * left untouched. Most view lookups use safe calls, so a layout that lacks an optional view
     * simply skips that binding.
     */
    fun bindPage(fragment: DesignPageFragment, rootView: View, page: DesignPage) {
        when (page.serial) {
            5 -> {
                // Serial 5 requires the root view to be a CheckinDialogView; any other root type
                // throws at this cast.
                ClassIdFactory.bind(fragment, rootView as CheckinDialogView, PageAction(fragment, 9))
            }

            56 -> {
                rootView.findViewById<View>(R.id.overlay_root)
                    ?.setOnClickListener(FragmentClickListener(fragment, 28))
                rootView.findViewById<View>(R.id.btn_back)
                    ?.setOnClickListener(FragmentClickListener(fragment, 29))
                // The share link is read once at bind time and shared by all three share buttons.
                // Only the final argument, 0, 1 or 2, differs between them.
                val shareLink = ShareInfo.link
                val fragmentActivity = fragment.requireActivity()
                rootView.findViewById<View>(R.id.btn_share_wechat)
                    ?.setOnClickListener(ShareClickListener(fragmentActivity, shareLink, 0))
                rootView.findViewById<View>(R.id.btn_share_qq)
                    ?.setOnClickListener(ShareClickListener(fragmentActivity, shareLink, 1))
                rootView.findViewById<View>(R.id.btn_share_friend)
                    ?.setOnClickListener(ShareClickListener(fragmentActivity, shareLink, 2))
            }

            88 -> {
                // Serial 88 supports two layouts. A VisitorPageView root is driven by a presenter.
                // Any other root is driven by a VisitorListController built on views found by id.
                if (rootView is VisitorPageView) {
                    val presenter = VisitorPagePresenter()
                    presenter.fragment = fragment
                    presenter.page = rootView
                    val adapter = rootView.adapter
                    adapter.onItemClick = ItemClickAction(4, presenter)
                    rootView.refresh.setOnRefreshListener(RefreshAction(18, presenter))
                    rootView.state.setOnClickListener(RetryClickListener(1, presenter))
                    // The observer ties the presenter to the fragment's view lifecycle rather than
                    // to the fragment itself.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(app.inbox.LifecycleHook(0, presenter))
                } else {
                    rootView.findViewById<TextView>(R.id.tv_page_title)?.text = "互动消息"
                    val list = rootView.findViewById<RecyclerView>(R.id.list_visitors)
                    if (list != null) {
                        val swipe = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
                        val emptyView = rootView.findViewById<View>(R.id.view_empty)
                        val controller = VisitorListController(
                            fragment, list, swipe, emptyView,
                            NavigateAction(fragment, 5), NavigateAction(fragment, 6)
                        )
                        list.layoutManager = LinearLayoutManager(list.context)
                        list.adapter = controller.adapter
                        list.addOnScrollListener(LoadMoreScrollListener(2, controller))
                        swipe?.setOnRefreshListener(RefreshAction(15, controller))
                        // The first load is started directly here; the false argument is passed
                        // through to the controller's load.
                        controller.load(false)
                    }
                }
            }

            // The main "mine" page. It registers its MainProfilePageHelper in pageHelpers, then
            // sets up insets, the side drawer, the refresh wiring and back-stack tracking, and
            // finally starts the first load.
            92 -> {
                val helper = MainProfilePageHelper(fragment, rootView)
                pageHelpers[fragment] = helper
                val header = rootView.findViewById<View>(R.id.mine_header)
                // The header height and both drawer paddings are read before any insets are
                // applied. These original values are then handed to MineInsetsListener.
                val headerHeight = header.layoutParams.height
                val drawer = rootView.findViewById<View>(R.id.mine_drawer)
                DrawerViewport.applyUnit(drawer, AppViewport.unit(rootView.resources))
                val drawerHeader = rootView.findViewById<View>(R.id.drawer_header)
                val drawerFooter = rootView.findViewById<View>(R.id.drawer_footer)
                val footerPadding = drawerFooter?.paddingBottom ?: 0
                val headerPadding = drawerHeader?.paddingTop ?: 0
                ViewCompat.setOnApplyWindowInsetsListener(
                    rootView,
                    MineInsetsListener(header, drawerHeader, headerPadding, drawerFooter, footerPadding, headerHeight)
                )
                // Requests insets right away so the listener just installed receives the current
                // window insets.
                ViewCompat.requestApplyInsets(rootView)
                rootView.findViewById<View>(R.id.btn_follow)
                    ?.setOnClickListener(PageClickListener(fragment, 5))
                rootView.findViewById<View>(R.id.btn_fans)
                    ?.setOnClickListener(FragmentClickListener(fragment, 19))
                rootView.findViewById<View>(R.id.btn_friend)
                    ?.setOnClickListener(FragmentClickListener(fragment, 20))
                // Starts empty. The same reference object goes to the avatar action, the refresh
                // actions, the back-stack watcher, the resume action and the lifecycle observer,
                // so all of them share one value.
                val adapterRef = Ref.ObjectRef<Any?>()
                val avatarAction = RefInvoker(adapterRef, 3)
                val drawerList = ViewFinder.find(R.id.list_mine_drawer, rootView) as RecyclerView?
                if (drawerList != null) {
                    drawerList.layoutManager = LinearLayoutManager(rootView.context)
                }
                val menuAdapter = DrawerMenuAdapter(NavigateAction(fragment, 7))
                val menuItems = listOf<DrawerMenuEntry>(
                    DrawerMenuHeader("资产与订单"),
                    DrawerMenuItem("coupon", R.drawable.mine_drawer_coupon, "优惠券"),
                    DrawerMenuItem("gift", R.drawable.mine_drawer_gift, "礼物明细"),
                    DrawerMenuItem("orders", R.drawable.mine_drawer_orders, "我的订单"),
                    DrawerMenuHeader("资产与订单"),
                    DrawerMenuItem("guild", R.drawable.mine_drawer_guild, "公会中心"),
                    DrawerMenuItem("talent", R.drawable.mine_drawer_talent, "达人中心"),
                    DrawerMenuHeader("帮助与设置"),
                    DrawerMenuItem("service", R.drawable.mine_drawer_service, "客服"),
                    DrawerMenuItem("complaint", R.drawable.mine_drawer_complaint, "投诉"),
                    DrawerMenuItem("agreements", R.drawable.mine_drawer_agreements, "协议中心"),
                    DrawerMenuItem("settings", R.drawable.mine_drawer_settings, "设置"),
                )
                // The adapter's item list is replaced in place and notified before the adapter is
                // attached to the list.
                val items = menuAdapter.items
                items.clear()
                items.addAll(menuItems)
                menuAdapter.notifyDataSetChanged()
                drawerList?.adapter = menuAdapter
                val scrim = rootView.findViewById<View>(R.id.mine_drawer_scrim)
                val drawerPanel = rootView.findViewById<View>(R.id.mine_drawer)
                val density = rootView.resources.displayMetrics.density
                val widthPixels = rootView.resources.displayMetrics.widthPixels
                val drawerParams: ViewGroup.LayoutParams? = drawerPanel?.layoutParams
                if (drawerParams != null) {
                    // The drawer width is a fixed fraction of the screen width. For example, 1080
                    // * 0.8363636 = 903.27, which truncates to 903 px.
                    drawerParams.width = (widthPixels * 0.8363636f).toInt()
                }
                // This open/closed flag is shared by the open listener and the close action, so
                // both see the same drawer state.
                val drawerOpen = Ref.BooleanRef()
                val backCallback = DrawerBackCallback(fragment, false, 1)
                val onBackPressedDispatcher = fragment.requireActivity().onBackPressedDispatcher
                // Registering the callback with viewLifecycleOwner removes it automatically when
                // the fragment's view is destroyed.
                onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, backCallback)
                val closeDrawer = DrawerCloseAction(drawerOpen, fragment, drawerPanel, scrim, backCallback, rootView, 2)
                // Stored so that closeDrawer and selectMainTab can close this page's drawer from
                // outside bindPage.
                cleanupCallbacks[fragment] = closeDrawer
                rootView.findViewById<View>(R.id.btn_mine_menu)?.setOnClickListener(
                    DrawerOpenClickListener(drawerOpen, scrim, drawerPanel, fragment, backCallback, rootView)
                )
                scrim?.setOnClickListener(DrawerCloseClickListener(closeDrawer, 0))
                rootView.findViewById<View>(R.id.btn_drawer_close)
                    ?.setOnClickListener(DrawerCloseClickListener(closeDrawer, 1))
                rootView.findViewById<View>(R.id.btn_drawer_profile)
                    ?.setOnClickListener(DrawerItemClickListener(11, closeDrawer, fragment))
                rootView.findViewById<View>(R.id.btn_drawer_avatar)
                    ?.setOnClickListener(CompositeClickListener(avatarAction, closeDrawer, fragment, 16))
                (ViewFinder.find(R.id.tv_drawer_version, rootView) as TextView?)?.text = "版本 1.0.145"
                rootView.findViewById<View>(R.id.btn_drawer_logout)
                    ?.setOnClickListener(PageClickListener(fragment, 4))
                val openProfile = FragmentClickListener(fragment, 21)
                // All three profile entry points share a single listener instance.
                for (id in listOf(R.id.btn_profile, R.id.btn_profile_avatar, R.id.btn_mine_edit_profile)) {
                    rootView.findViewById<View>(id)?.setOnClickListener(openProfile)
                }
                rootView.findViewById<View>(R.id.btn_consume_level)
                    ?.setOnClickListener(FragmentClickListener(fragment, 22))
                rootView.findViewById<View>(R.id.btn_charm_level)
                    ?.setOnClickListener(FragmentClickListener(fragment, 23))
                val swipe = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
                // One refreshing flag is shared by the refresh actions, the swipe listener, the
                // back-stack watcher, the resume action and the lifecycle observer.
                val refreshing = Ref.BooleanRef()
                helper.refreshAction = MineRefreshAction(fragment, refreshing, swipe, rootView, adapterRef)
                helper.reloadAction = MineRefreshAction(swipe, fragment, rootView, adapterRef, refreshing)
                swipe?.setOnRefreshListener(MineRefreshListener(swipe, fragment, rootView, adapterRef, refreshing))
                val fragmentManager = fragment.parentFragmentManager
                val hadBackStack = Ref.BooleanRef()
                // Seeded with whether the back stack is non-empty at bind time, before the watcher
                // that receives it is registered.
                hadBackStack.element = fragmentManager.backStackEntryCount > 0
                val backStackWatcher = BackStackWatcher(
                    fragmentManager, hadBackStack, fragment, swipe, rootView, adapterRef, refreshing
                )
                fragmentManager.addOnBackStackChangedListener(backStackWatcher)
                fragment.resumeAction = MineResumeAction(fragment, swipe, rootView, adapterRef, refreshing, 2)
                fragment.viewLifecycleOwner.lifecycle.addObserver(
                    MineLifecycleObserver(
                        fragment, fragmentManager, swipe, rootView, adapterRef, refreshing, backStackWatcher, fragment
                    )
                )
                // The first load passes false, so the swipe spinner is not turned on for it.
                loadMinePage(swipe, fragment, rootView, adapterRef, refreshing, false)
            }

            124 -> {
                val tabStyler = RoomTabStyler(fragment, rootView)
                val tabs = rootView.findViewById<TabLayout>(R.id.tabs_my_rooms)
                if (tabs != null) {
                    val pagers = rootView.findViewById<ViewPager2>(R.id.pager_my_rooms)
                    if (pagers != null) {
                        // Keeps one page on each side alive while swiping between room tabs.
                        pagers.offscreenPageLimit = 1
                        pagers.adapter = TabPagerAdapter(fragment, 4)
                        TabLayoutMediator(tabs, pagers, InsetsListener(16)).attach()
                        tabs.addOnTabSelectedListener(TabSelectListener(5, tabStyler))
                        // Styles every tab once at bind time, with only tab 0 in the selected
                        // style. Later changes are styled through the TabSelectListener.
                        for (i in 0 until tabs.tabCount) {
                            tabStyler.style(tabs.getTabAt(i), i == 0)
                        }
                    }
                }
            }

            131 -> {
                val followList = rootView.findViewById<LinearLayout>(R.id.list_follow)
                if (followList != null) {
                    val searchInput = rootView.findViewById<EditText>(R.id.et_search)
                    val list = ArrayList<ProfileUserRowDto>()
                    val reloadRef = Ref.ObjectRef<Any?>()
                    // The reload action is given the same reference it is stored in. That lets the
                    // action, the search action and the list renderer reach it through reloadRef.
                    reloadRef.element = FollowReloadAction(1, fragment, reloadRef, searchInput, followList, list)
                    val search = FollowSearchAction(3, fragment, reloadRef, searchInput, followList, list)
                    if (searchInput != null) {
                        searchInput.addTextChangedListener(TextChangeWatcher(search))
                        searchInput.setOnEditorActionListener(EditorActionListener(search, 0))
                    }
                    // The stored action must be a () -> Unit, or this cast throws. Invoking it
                    // here performs the first load of the follow list.
                    @Suppress("UNCHECKED_CAST")
                    (reloadRef.element as () -> Unit).invoke()
                }
            }

            153 -> {
                val addRelative = PageClickListener(fragment, 2)
                rootView.findViewById<View>(R.id.btn_add_relative)?.setOnClickListener(addRelative)
                rootView.findViewById<TextView>(R.id.tv_page_title)?.apply {
                    typeface = Fonts.typeface(0)
                    textSize = 17f
                }
                rootView.findViewById<View>(R.id.btn_relative_guide)
                    ?.setOnClickListener(PageClickListener(fragment, 3))

                val recycler = rootView.findViewById<RecyclerView>(R.id.list_relatives)
                if (recycler != null) {
                    // The layout manager and the spacing decoration are added only when missing.
                    // Binding the same RecyclerView again therefore does not stack decorations.
                    if (recycler.layoutManager == null) {
                        recycler.layoutManager = GridLayoutManager(recycler.context, 4)
                    }
                    if (recycler.itemDecorationCount == 0) {
                        // 10 dp of spacing converted to pixels; at density 2, for example, this is
                        // 20 px.
                        val spacePx = (10 * recycler.resources.displayMetrics.density).toInt()
                        recycler.addItemDecoration(GridSpacingDecoration(spacePx, 2))
                    }
                    val adapterRef = Ref.ObjectRef<Any?>()
                    // An existing RelativeListAdapter is reused. A new one is created only when
                    // the list has none.
                    var relativeAdapter = recycler.adapter as? RelativeListAdapter
                    if (relativeAdapter == null) {
                        relativeAdapter = RelativeListAdapter(
                            RelativeClickHandler(1, fragment, adapterRef),
                            AddRelativeAction(18, addRelative, recycler)
                        )
                        recycler.adapter = relativeAdapter
                    }
                    // The click handler was built with adapterRef before it had a value. Filling
                    // the reference here lets that handler reach the adapter.
                    adapterRef.element = relativeAdapter
                    loadRelatives(fragment, relativeAdapter)
                }
            }

            155 -> {
                rootView.findViewById<View>(R.id.overlay_root)
                    ?.setOnClickListener(FragmentClickListener(fragment, 24))
                rootView.findViewById<View>(R.id.btn_dialog_cancel)
                    ?.setOnClickListener(FragmentClickListener(fragment, 25))
                rootView.findViewById<TextView>(R.id.tv_relation)?.text = "赠送专属礼物邀请亲友"
                rootView.findViewById<TextView>(R.id.btn_submit)?.text = "选择礼物"
                // The relation-type row and the submit button share a single listener.
                val chooseGift = FragmentClickListener(fragment, 27)
                rootView.findViewById<View>(R.id.btn_relation_type)?.setOnClickListener(chooseGift)
                rootView.findViewById<View>(R.id.btn_submit)?.setOnClickListener(chooseGift)
            }

            113 -> {
                // Serials 113 and 114 bind the same share tabs and differ only in the
                // isDailyWalletShare flag.
                bindShareTabs(fragment, rootView, isDailyWalletShare = false)
            }

            114 -> {
                bindShareTabs(fragment, rootView, isDailyWalletShare = true)
            }

            94 -> {
                val app = fragment.requireActivity().application as VoiceApplication
                val avatarImage = rootView.findViewById<ImageView>(R.id.btn_avatar)
                // Shared by the avatar listener, the row listeners, the load task and the
                // lifecycle observer, so all of them see the same profile value.
                val profileRef = Ref.ObjectRef<Any?>()
                if (avatarImage != null) {
                    avatarImage.setOnClickListener(AvatarClickListener(profileRef, fragment, avatarImage))
                }
                rootView.findViewById<View>(R.id.row_nickname)
                    ?.setOnClickListener(FragmentClickListener(fragment, 26))
                rootView.findViewById<View>(R.id.row_region)
                    ?.setOnClickListener(ProfileRowClickListener(1, fragment, profileRef, rootView))
                rootView.findViewById<View>(R.id.row_tag)
                    ?.setOnClickListener(ProfileRowClickListener(2, fragment, profileRef, rootView))
                rootView.findViewById<View>(R.id.row_sign)
                    ?.setOnClickListener(ProfileRowClickListener(3, fragment, profileRef, rootView))
                rootView.findViewById<View>(R.id.row_birthday)
                    ?.setOnClickListener(ProfileRowClickListener(fragment, rootView, profileRef))
                rootView.findViewById<View>(R.id.row_age)
                    ?.setOnClickListener(SimpleClickListener(18))
                // The result listener is bound to the view lifecycle owner, so results are
                // delivered only while the view is at least started. It is removed when the view
                // is destroyed.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "profile_edit_result",
                    fragment.viewLifecycleOwner,
                    ProfileResultListener(rootView, 1)
                )
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = LoadEditProfileTask(app, avatarImage, rootView, profileRef, fragment)
                )
                val everLoadedRef = Ref.BooleanRef()
                // Starts as true, because the load task is launched just above before the observer
                // is added.
                everLoadedRef.element = true
                fragment.viewLifecycleOwner.lifecycle.addObserver(
                    EditProfileLifecycleObserver(everLoadedRef, fragment, app, avatarImage, rootView, profileRef)
                )
            }

            95, 96 -> {
                rootView.findViewById<View>(R.id.overlay_root)
                    ?.setOnClickListener(PageClickListener(fragment, 0))
                // The serial is read from the fragment's current page rather than from the page
                // argument, and may be null. Only serial 95 pre-fills the nickname field from
                // ProfileCache.
                val pageSerial = fragment.currentPage()?.serial
                if (pageSerial != null && pageSerial == 95) {
                    rootView.findViewById<EditText>(R.id.et_nickname)
                        ?.setText(ProfileCache.nickname ?: "")
                }
                rootView.findViewById<View>(R.id.btn_dialog_ok)
                    ?.setOnClickListener(CompositeClickListener(pageSerial, rootView, fragment, 14))
            }

            else -> {
            }
        }
    }

    /**
     * Binds the share-code button and two tabs. Tab index 0 and 1 each get their own listener
     * carrying the same isDailyWalletShare flag.
     */
    fun bindShareTabs(
        activity: DesignPageFragment,
        root: View,
        isDailyWalletShare: Boolean
    ) {
        root.findViewById<View>(R.id.btn_share_code)
            ?.setOnClickListener(PageClickListener(activity, 1))
        root.findViewById<View>(R.id.tab_users)
            ?.setOnClickListener(ShareTabClickListener(isDailyWalletShare, activity, 0))
        root.findViewById<View>(R.id.tab_detail)
            ?.setOnClickListener(ShareTabClickListener(isDailyWalletShare, activity, 1))
    }

    /**
     * Unlike updateStatusBarIfVisible, this sets the light status bar whenever the fragment is
     * attached to an activity, without checking visibility.
     */
    fun applyLightStatusBar(fragment: DesignPageFragment) {
        val activity = fragment.activity
        if (activity != null) {
            val window = activity.window
            WindowCompat.getInsetsController(window, activity.window.decorView).isAppearanceLightStatusBars = true
        }
    }

    /**
     * Launches the profile task on every call. The extras task is launched only on the first call
     * for a fragment; on later calls the extras renderer runs directly. The spinner is shown only
     * when showRefreshing is true and a swipe layout exists.
     */
    @JvmStatic
    fun loadMinePage(
        swipe: SwipeRefreshLayout?,
        fragment: Fragment,
        rootView: View,
        adapterRef: Ref.ObjectRef<Any?>,
        refreshing: Ref.BooleanRef,
        showRefreshing: Boolean,
    ) {
        if (showRefreshing && swipe != null) {
            swipe.isRefreshing = true
        }
        val app = fragment.requireActivity().application as VoiceApplication
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = LoadMineProfileTask(fragment, rootView, app)
        )
        val onLoaded = RefAction(adapterRef, 1)
        val renderExtras = ExtrasRenderAction(swipe, refreshing, fragment, rootView, adapterRef)
        if (loadedFlags[fragment] == true) {
            renderExtras.invoke()
        } else {
            // The flag is set before the launch, so a second call made while the first extras task
            // is still pending takes the direct-render branch instead of launching another task.
            loadedFlags[fragment] = true
            val extrasApp = fragment.requireActivity().application as VoiceApplication
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = LoadMineExtrasTask(fragment, rootView, renderExtras, extrasApp, onLoaded)
            )
        }
    }

    @JvmStatic
    fun closeDrawer(fragment: Fragment) {
        cleanupCallbacks[fragment]?.invoke()
    }

    /**
     * Keeps only the first ten characters. Those must match four digits, a hyphen, two digits, a
     * hyphen and two digits, or the result is an empty string. Hyphens become dots, and anything
     * after the tenth character is dropped. Null and shorter input also give an empty string.
     */
    @JvmStatic
    fun formatDate(value: String?): String {
        val head = value?.take(10) ?: ""
        if (!Regex("\\d{4}-\\d{2}-\\d{2}").matches(head)) {
            return ""
        }
        return head.replace('-', '.')
    }

    /**
     * Loads the resolved URL into view. When the URL is null or MediaUrls cannot resolve it, a
     * placeholder is loaded instead. A null view makes the whole call a no-op.
     */
    @JvmStatic
    fun loadAvatar(view: ImageView?, url: String?, gender: String?) {
        val resolved = url?.let { MediaUrls.resolve(it) }
        if (resolved != null) {
            if (view != null) {
                val loader = view.context.imageLoader
                val builder = Builder(view.context)
                builder.data(resolved)
                builder.transformations(arrayOf<Transformation>(HashUtil.viewTarget(builder, view)).toList())
                loader.enqueue(builder.build())
            }
        } else {
            // Only the exact string "FEMALE" selects the female placeholder. Null and every other
            // value get the male one.
            val placeholder = if (gender == "FEMALE") {
                R.drawable.ic_default_avatar_female
            } else {
                R.drawable.ic_default_avatar_male
            }
            if (view != null) {
                val loader = view.context.imageLoader
                val builder = Builder(view.context)
                builder.data(placeholder)
                builder.transformations(arrayOf<Transformation>(HashUtil.viewTarget(builder, view)).toList())
                loader.enqueue(builder.build())
            }
        }
    }

    @JvmStatic
    fun loadRelatives(fragment: DesignPageFragment, adapter: RelativeListAdapter) {
        val app = fragment.requireActivity().application as VoiceApplication
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = LoadRelativesTask(app, fragment, adapter)
        )
    }

    /**
     * Throws ClassCastException from the cast if the host is not MainActivity.
     */
    fun mainActivity(fragment: Fragment): MainActivity =
        fragment.requireActivity() as MainActivity

    /** [navigateBack] under the name the inbox's page actions call it by. */
    @JvmStatic
    fun goBack(fragment: Fragment) = navigateBack(fragment)

    /** The fragment's MainActivity; throws when the host is another activity. */
    @JvmStatic
    fun requireMainActivity(fragment: Fragment): MainActivity = fragment.requireActivity() as MainActivity

    /**
     * Pops the parent back stack when it has entries. With an empty stack in MainActivity, it goes
     * through the back dispatcher, so registered callbacks such as the drawer's back callback get
     * the event first. Any other activity is finished.
     */
    @JvmStatic
    fun navigateBack(fragment: Fragment) {
        val fragmentManager = fragment.parentFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            val activity = fragment.requireActivity()
            if (activity is MainActivity) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                activity.finish()
            }
        }
    }

    /**
     * Allows only one save at a time per fragment. While savingFlags holds true, the call shows a
     * toast and returns without calling onResult.
     */
    fun saveProfile(fragment: Fragment, request: ProfileUpdateRequest, onResult: (Any?) -> Unit) {
        if (savingFlags[fragment] == true) {
            AppToast.show("正在保存，请稍候")
            return
        }
        savingFlags[fragment] = true
        val app = fragment.requireActivity().application as VoiceApplication
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = SaveProfileTask(app, request, fragment, onResult)
        )
    }

    @JvmStatic
    fun showRelativeTip(fragment: DesignPageFragment) {
        // Wrapped in runCatching so that a failing tracker cannot stop the dialog. When the
        // tracker is null, nothing is tracked.
        runCatching {
            Tracking.tracker?.track("profile.relative.vacant")
        }
        val activity = fragment.activity ?: return
        // The dialog is shown only when the activity is neither finishing nor destroyed and the
        // fragment is still added.
        if (!activity.isFinishing && !activity.isDestroyed && fragment.isAdded) {
            Dialogs.showConfirm(
                activity,
                "在语音房中向对方赠送闺蜜、兄弟或知己专属礼物。对方在私聊中接受邀请后，你们就会出现在彼此的亲友团里。",
                "添加亲友",
                null,
                "知道了",
                0,
                TipCallbacks.confirm,
                null
            )
        }
    }

    /**
     * Builds and shows a bottom dialog for one relative. A missing nickname or relation name is
     * replaced by a fixed fallback. The binding date is hidden when formatDate returns an empty
     * string. Exactly one of the locked label and the dissolve button is visible.
     */
    @JvmStatic
    fun showRelativeDetail(fragment: DesignPageFragment, dto: RelativeDto, onChanged: () -> Unit) {
        val activity = fragment.activity ?: return
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_relative_detail, null, false)
        val nickname = dto.nickname?.takeUnless { it.isBlank() } ?: "用户" + app.util5.StringUtils.userIdSuffix(dto.userId)
        val relationName = dto.relationName?.takeUnless { it.isBlank() } ?: "亲友关系"
        view.findViewById<TextView>(R.id.tv_relative_name).text = nickname
        view.findViewById<TextView>(R.id.tv_relative_relation).text = relationName
        view.findViewById<TextView>(R.id.tv_relative_level).visibility = View.GONE
        view.findViewById<View>(R.id.btn_relative_guide)?.setOnClickListener(GuideClickListener(activity, 1))
        val effectButton = view.findViewById<TextView>(R.id.btn_relative_effect)
        if (effectButton != null) {
            // The effect button shows only for relations whose source is "gift" and whose
            // relationName resolves to a RelationType.
            effectButton.visibility =
                if (dto.source == "gift" && RelationType.fromName(dto.relationName) != null) View.VISIBLE else View.GONE
            effectButton.setOnClickListener(EffectClickListener(effectButton, fragment, activity, view, dto, 6))
        }
        val boundDate = formatDate(dto.boundAt)
        val dateView = view.findViewById<TextView>(R.id.tv_relative_date)
        if (boundDate.isEmpty()) {
            dateView.visibility = View.GONE
        } else {
            dateView.text = "结成于 $boundDate"
            dateView.visibility = View.VISIBLE
        }
        val avatarView = view.findViewById<ImageView>(R.id.iv_relative_avatar)
        loadAvatar(avatarView, dto.avatarUrl, dto.gender)
        val lockedView = view.findViewById<TextView>(R.id.tv_relative_locked)
        val dissolveButton = view.findViewById<TextView>(R.id.btn_relative_dissolve)
        val relationId = dto.relationId
        // Dissolving needs both the dissolvable flag and a non-blank relationId. When either is
        // missing, the locked label replaces the button.
        val canDissolve = dto.dissolvable && relationId != null && !relationId.isBlank()
        lockedView.visibility = if (canDissolve) View.GONE else View.VISIBLE
        dissolveButton.visibility = if (canDissolve) View.VISIBLE else View.GONE
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        val window = dialog.window
        if (window != null) {
            // A transparent window background, 45% dim, bottom gravity and full width with wrapped
            // height make the dialog behave like a bottom sheet.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.45f)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        avatarView.setOnClickListener(CompositeClickListener(dto, dialog, fragment, 15))
        val container = (activity.application as VoiceApplication).appContainer()
        // The user id is captured when the dialog opens. dissolveRelation later compares it with
        // the session at tap time and does nothing if they differ.
        val currentUserId = container.sessionStore.session?.userId
        // A fresh map for each dialog, so retries inside one dialog reuse request ids and
        // reopening the dialog starts new ones.
        val requestIds = LinkedHashMap<Boolean, String>()
        dissolveButton.setOnClickListener(
            DissolveClickListener(
                fragment, onChanged, dialog, dissolveButton, activity, dto, nickname, relationName,
                currentUserId, requestIds, container
            )
        )
        dialog.show()
    }
    /* The helpers under the names the Java pages and listeners call them by. */
    @JvmField
    val specialSerials = photoWallSpecialSerials
    @JvmField
    val pageSet = photoWallSpecialSerials
    @JvmField
    val cachedKeys = photoWallSpecialSerials

    /**
     * Same as closeDrawer: invokes the stored cleanup action, or does nothing if none is stored.
     */
    @JvmStatic
    fun runCleanup(fragment: Fragment) = closeDrawer(fragment)

    /**
     * Forwards every argument unchanged to loadMinePage.
     */
    @JvmStatic
    fun refreshPage(
        swipe: SwipeRefreshLayout?,
        fragment: Fragment,
        rootView: View,
        adapterRef: Ref.ObjectRef<Any?>,
        refreshing: Ref.BooleanRef,
        showRefreshing: Boolean,
    ) = loadMinePage(swipe, fragment, rootView, adapterRef, refreshing, showRefreshing)

    /**
     * This and the next two functions all forward to updateStatusBarIfVisible, so they share its
     * visibility checks.
     */
    @JvmStatic
    fun applyWindowStyle(fragment: DesignPageFragment) = updateStatusBarIfVisible(fragment)

    @JvmStatic
    fun applyImmersiveBars(fragment: DesignPageFragment) = updateStatusBarIfVisible(fragment)

    @JvmStatic
    fun completeDismiss(fragment: DesignPageFragment) = updateStatusBarIfVisible(fragment)

    /**
     * Forwards unchanged to dissolveRelation, with the same guards and the same per-direction
     * request ids.
     */
    @JvmStatic
    fun sendRelativeRequest(
        dto: RelativeDto,
        button: TextView,
        currentUserId: String?,
        container: AppContainer,
        requestIds: LinkedHashMap<Boolean, String>,
        fragment: DesignPageFragment,
        dialog: Dialog,
        onChanged: () -> Unit,
        fromSelf: Boolean,
    ) = dissolveRelation(dto, button, currentUserId, container, requestIds, fragment, dialog, onChanged, fromSelf)

    /**
     * Forwards to showRelativeTip.
     */
    @JvmStatic
    fun showUnbindInfo(fragment: DesignPageFragment) = showRelativeTip(fragment)

    /**
     * Forwards to loadRelatives.
     */
    @JvmStatic
    fun loadRelativeList(fragment: DesignPageFragment, adapter: RelativeListAdapter) = loadRelatives(fragment, adapter)
}
