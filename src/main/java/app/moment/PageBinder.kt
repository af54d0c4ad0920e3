/*
 * Binds design-driven pages by their serial number: for each page it looks up views by id,
 * attaches click, scroll, editor and lifecycle callbacks, and starts the first load in the
 * fragment's view lifecycle scope. bindPage is the entry point. It routes each serial to an inline
 * branch or a private helper. State that several callbacks must share, such as loading flags,
 * search cursors, the current video item and the selected tags, lives in Ref holders created once
 * per bind, so every listener built in the same call reads and writes the same cell. The static
 * helpers at the bottom render a ShortVideoItem into views, publish its like, comment and follow
 * state through VideoResultBinder.updates, and handle back navigation and toasts.
 */
package app.moment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tabs.TabLayoutMediator
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.square.NineGridView
import tabs.TabSelectListener
import app.callbacks.ApplicationSupplier
import app.callbacks.PlayerSdk
import app.common.MultiCaseLambda
import app.moment.SwitchLambda
import app.home.SearchActionTask
import app.moment.VideoSearchLoader
import app.home.SearchHistoryActions
import app.inbox.MomentDetailController
import app.inbox.PageStyle
import app.face.state.EdgeToEdgeTask
import app.face.state.LantaRenHelper
import app.liveroom.CallbackAdapter
import app.liveroom.actions.CallbackDispatcher
import app.liveroom.actions.LongClickHandler
import app.media.AvatarLoader
import app.ui.EditorActionListener
import app.ui.ActionClickListener as ImagePickListener
import app.moment.ClickHandler
import app.realname.ReportActionClick
import app.login.LoginClickListener as PublishTextListener
import app.profile.ToggleClickListener
import app.sync.ScrollListener
import app.share.NotificationActionHandler
import app.share.ActionClickListener as PublishClickListener
import app.gift.video.InsetsListener
import app.tags.ApplyCountHolder
import ui.home.CategoryPagerAdapter
import ui.home.DesignPageFragment
import app.clicks.ListItemSelectAdapter
import app.lantaren.ui.ClickDispatcher
import app.lantaren.video.ShortVideoItem
import app.lantaren.video.VideoResultBinder
import app.lantaren.video.VideoState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Holds no mutable state of its own. Every piece of per-page state is a local captured by the
 * listeners built in one bindPage call, so binding the same page twice gives two independent sets
 * of state.
 */
object PageBinder {
    /**
     * Lists the serials that bindPage's when handles. The ten values match its branches one for
     * one, and a serial outside this set passes through bindPage with nothing bound.
     */
    @JvmField
    val pageSerials: Set<Int> = setOf(25, 26, 27, 28, 29, 31, 32, 144, 160, 161)

    /**
     * Exposed to Java as launchLoad. keywordState and cursorState arrive typed as Any and are cast
     * to String? without a runtime check, because generics are erased. A non-String element would
     * fail only where the loader reads it. reset is forwarded unchanged to VideoSearchLoader,
     * together with the same loading Ref, and nothing in this method clears that flag again.
     */
    @JvmStatic
    @JvmName("launchLoad")
    fun searchVideos(
        loading: Ref.BooleanRef,
        fragment: DesignPageFragment,
        application: VoiceApplication,
        keywordState: Ref.ObjectRef<Any>,
        cursorState: Ref.ObjectRef<Any>,
        adapter: ListItemSelectAdapter,
        hasMore: Ref.BooleanRef,
        emptyView: View?,
        reset: Boolean
    ) {
        // Only one search request runs at a time
        if (!loading.element) {
            // The flag is raised on the calling thread before the coroutine starts. A
            // scroll-triggered load and a search tap that arrive back to back therefore cannot
            // both pass the check above.
            loading.element = true
            // The coroutine belongs to the view lifecycle scope, so it is cancelled when the
            // fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = {
                    @Suppress("UNCHECKED_CAST")
                    VideoSearchLoader(
                        application,
                        keywordState as Ref.ObjectRef<String?>,
                        reset,
                        cursorState as Ref.ObjectRef<String?>,
                        adapter,
                        hasMore,
                        emptyView,
                        fragment,
                        loading
                    ).load()
                }
            )
        }
    }

    /**
     * Unknown serials match no branch and bind nothing. Several branches return early when a
     * required view is missing, and any listeners attached before that point stay in place.
     */
    fun bindPage(fragment: DesignPageFragment, view: View, page: DesignPage) {
        when (page.serial) {
            // Square page: a two-page pager with custom tabs, a search button and a publish
            // button, plus hidden, paused and back-stack tracking kept on the header holder.
            25 -> {
                // The holder owns the pager, tab layout and buttons, and carries the isHidden,
                // isPaused and pageIndex fields that the callbacks created below read.
                val headerHolder = SquareHeaderHolder(fragment, view)
                val adapter = CategoryPagerAdapter(headerHolder, fragment, 1)
                // offscreenPageLimit 1 keeps one neighbouring page alive, so with two pages both
                // stay created while the user swipes.
                with(headerHolder.pager) {
                    this.adapter = adapter
                    offscreenPageLimit = 1
                    isUserInputEnabled = true
                }
                // The mediator is attached before the loop reads tabs with getTabAt. Any index
                // that still returns null is skipped instead of failing.
                TabLayoutMediator(headerHolder.tabLayout, headerHolder.pager, InsetsListener(10)).attach()
                val inflater = LayoutInflater.from(view.context)
                val tabLayout = headerHolder.tabLayout
                // Exactly two tabs are customised, indexes 0 and 1 of TAB_TITLES, so that array
                // needs at least two entries.
                for (i in 0 until 2) {
                    val currentTab = tabLayout.getTabAt(i)
                    if (currentTab != null) {
                        val tabView =
                            inflater.inflate(R.layout.item_plaza_tab, null).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            }
                        tabView.findViewById<TextView?>(R.id.tv_tab_label)?.text =
                            SquareHeaderHolder.TAB_TITLES[i]
                        currentTab.customView = tabView
                    }
                }
                headerHolder.tabLayout.addOnTabSelectedListener(TabSelectListener(8, headerHolder))
                // Jumps without animation to the holder's saved index. applyMode is then called
                // directly with the same index instead of relying on a selection callback.
                headerHolder.pager.setCurrentItem(headerHolder.pageIndex, false)
                headerHolder.applyMode(headerHolder.pageIndex)

                headerHolder.searchButton.setOnClickListener(OpenMainPageListener(headerHolder, 0))
                headerHolder.publishButton.setOnClickListener(OpenMainPageListener(headerHolder, 1))

                // Listens for the "video_published" result on the activity's fragment manager, so
                // the result has to be set on that same manager. The listener is tied to the view
                // lifecycle owner and goes away with the view.
                fragment.requireActivity().supportFragmentManager.setFragmentResultListener(
                    "video_published",
                    fragment.viewLifecycleOwner,
                    CallbackAdapter(4, headerHolder)
                )

                // isPaused starts true whenever the parent manager already holds back-stack
                // entries. For example, with one entry pushed above this page, isPaused is true
                // before any callback runs.
                val fragmentManager = fragment.parentFragmentManager
                headerHolder.isHidden = fragment.isHidden
                headerHolder.isPaused = fragmentManager.backStackEntryCount > 0
                val callback =
                    EdgeToEdgeTask(
                        headerHolder,
                        fragmentManager
                    )
                // The same callback instance is handed to ViewLifecycleObserver below. Keep them
                // one object so that whatever the observer does with it applies to what is
                // registered here.
                fragmentManager.addOnBackStackChangedListener(callback)
                // This is an assignment, not an add, so it replaces any hidden-change listener the
                // fragment held before.
                fragment.hiddenChangedListener = CallbackDispatcher(28, headerHolder)

                val observer =
                    ViewLifecycleObserver(
                        fragmentManager,
                        callback,
                        headerHolder
                    )
                fragment.viewLifecycleOwner.lifecycle.addObserver(observer)

                // Runs last, after isHidden and isPaused have been filled from the fragment and
                // its manager.
                headerHolder.syncState()
            }

            26 -> bindMomentDetail(fragment, view)
            27 -> bindPublishPage(fragment, view, false)
            31 -> bindPublishPage(fragment, view, true)
            32 -> bindVideoDetail(fragment, view)
            // Report sheet for serials 28 and 29. One close listener is shared by the overlay, the
            // close button and the back button, and one reason listener by all five reason rows.
            // The submit dispatcher receives the root view and the reason listener.
            28, 29 -> {
                val close = ReportActionClick(fragment, 9)
                view.findViewById<View?>(R.id.overlay_root)?.setOnClickListener(close)
                view.findViewById<View?>(R.id.btn_close)?.setOnClickListener(close)
                view.findViewById<View?>(R.id.btn_back)?.setOnClickListener(close)
                val reason = ReportActionClick(fragment, 7)
                view.findViewById<View?>(R.id.row_reason_1)?.setOnClickListener(reason)
                view.findViewById<View?>(R.id.row_reason_2)?.setOnClickListener(reason)
                view.findViewById<View?>(R.id.row_reason_3)?.setOnClickListener(reason)
                view.findViewById<View?>(R.id.row_reason_4)?.setOnClickListener(reason)
                view.findViewById<View?>(R.id.row_reason_5)?.setOnClickListener(reason)
                view.findViewById<View?>(R.id.btn_submit)?.setOnClickListener(ClickDispatcher(view, reason, fragment))
            }

            // Newbie list, a single-column list with pull-to-refresh, an empty view and a scroll
            // listener, all driven by one CommentsController.
            144 -> {
                val controller = CommentsController(fragment, view)
                PageStyle.applyTo(view)
                view.findViewById<TextView?>(R.id.tv_page_title)?.text = "新人推荐"
                view.findViewById<TextView?>(R.id.view_empty)?.let { PageStyle.styleEmptyText(it) }

                // If the list is missing, the page keeps its title and empty-view styling but gets
                // no refresh or scroll listeners and never loads.
                val recyclerView = view.findViewById<RecyclerView?>(R.id.list_newbies) ?: return
                val refreshLayout = view.findViewById<SwipeRefreshLayout?>(R.id.swipe_refresh)
                with(recyclerView) {
                    layoutManager = LinearLayoutManager(fragment.requireContext())
                    adapter = controller.adapter
                }
                refreshLayout?.setOnRefreshListener(CallbackAdapter(3, controller))
                view.findViewById<View?>(R.id.view_empty)?.setOnClickListener(
                    com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(22, controller)
                )
                recyclerView.addOnScrollListener(ScrollListener(13, controller))
                // The reload starts only after the adapter and all listeners are attached, so the
                // first results have a list to land in.
                controller.reload()
            }

            // Moment search page: results go into a list managed by MomentListController, with a
            // null third argument and the shared empty view.
            160 -> {
                view.findViewById<View?>(R.id.btn_back)?.setOnClickListener(ReportActionClick(fragment, 11))
                val recyclerView = view.findViewById<RecyclerView?>(R.id.list_moments) ?: return
                val input = view.findViewById<EditText?>(R.id.et_keyword) ?: return
                val empty = view.findViewById<View?>(R.id.view_empty)
                val itemClick = NotificationActionHandler(fragment, 8)
                val controller =
                    MomentListController(
                        fragment,
                        recyclerView,
                        null,
                        empty,
                        itemClick,
                    )
                // The search button and the keyboard action share this one object, so both paths
                // start the same search.
                val actions = RoomActionCallback(3, controller, input)
                view.findViewById<View?>(R.id.btn_search)?.setOnClickListener(
                    com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(24, actions)
                )
                input.setOnEditorActionListener(EditorActionListener(actions, 7))
                controller.setup()
            }

            // Video search page: a two-column grid paged by keyword and cursor through
            // searchVideos, fed by the scroll listener and the search loader.
            161 -> {
                view.findViewById<View?>(R.id.btn_back)?.setOnClickListener(ReportActionClick(fragment, 8))
                val recyclerView = view.findViewById<RecyclerView?>(R.id.list_videos) ?: return
                val input = view.findViewById<EditText?>(R.id.et_keyword) ?: return
                val empty = view.findViewById<View?>(R.id.view_empty)
                val application = fragment.requireActivity().application as VoiceApplication
                setupStatusBar(fragment, true)
                // Two columns. With the item animator removed, changes from live state updates are
                // applied without animation.
                recyclerView.layoutManager = GridLayoutManager(fragment.requireContext(), 2)
                recyclerView.itemAnimator = null
                val adapter = ListItemSelectAdapter(ArrayList<Any>(), NotificationActionHandler(fragment, 9), ListItemSelectAdapter.MODE_VIDEO)
                recyclerView.adapter = adapter
                // Items in this adapter receive the like, comment and follow updates that
                // persistVideoState emits from detail pages.
                VideoResultBinder.observe(fragment, VideoStateCallback(1, adapter))
                // keyword and cursor start empty. hasMore starts true so the first scroll to the
                // end may load, and loading starts false so the first request passes the guard in
                // searchVideos.
                val keyword = Ref.ObjectRef<Any>()
                val cursor = Ref.ObjectRef<Any>()
                val hasMore = Ref.BooleanRef()
                hasMore.element = true
                val loading = Ref.BooleanRef()
                // The scroll listener and the search loader below get the same five Refs, so a
                // running search blocks load-more and a new keyword or cursor is visible to both.
                recyclerView.addOnScrollListener(MomentLoadMoreListener(hasMore, loading, adapter, fragment, application, keyword, cursor, empty))
                val loader =
                    SearchHistoryActions(
                        keyword,
                        input,
                        loading,
                        fragment,
                        application,
                        cursor,
                        adapter,
                        hasMore,
                        empty
                    )
                view.findViewById<View?>(R.id.btn_search)?.setOnClickListener(
                    com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(23, loader)
                )
                input.setOnEditorActionListener(EditorActionListener(loader, 7))
            }
        }
    }

    /**
     * Without a usable targetId, only back, like, comment and report get listeners, which are
     * built on the fragment alone, and no controller or load is created.
     */
    private fun bindMomentDetail(fragment: DesignPageFragment, view: View) {
        // A null or blank id takes the fallback path.
        val momentId = fragment.targetId?.takeUnless { it.isBlank() } ?: run {
            view.findViewById<View?>(R.id.btn_back)?.setOnClickListener(ReportActionClick(fragment, 5))
            view.findViewById<View?>(R.id.btn_like)?.setOnClickListener(
                com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick(12, fragment)
            )
            view.findViewById<View?>(R.id.btn_comment)?.setOnClickListener(
                com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick(13, fragment)
            )
            view.findViewById<View?>(R.id.btn_report)?.setOnClickListener(ReportActionClick(fragment, 10))
            return
        }
        // From here on, every listener and the lifecycle observer share this one controller built
        // for momentId.
        val controller = MomentDetailController(fragment, view, momentId)
        setupStatusBar(fragment, true)
        fragment.viewLifecycleOwner.lifecycle.addObserver(ScreenLifecycleObserver(controller))
        view.findViewById<View?>(R.id.btn_back)?.setOnClickListener(ActionClickListener(controller, 9))
        view.findViewById<View?>(R.id.card_root)?.setOnLongClickListener(LongClickHandler(2, controller))
        // The comment bar and follow button start hidden, and the image grid starts with no keys,
        // until the detail load fills them in.
        view.findViewById<View?>(R.id.bar_comment)?.visibility = View.GONE
        view.findViewById<View?>(R.id.btn_follow)?.visibility = View.GONE
        view.findViewById<NineGridView?>(R.id.row_images)?.imageKeys = emptyList()

        view.findViewById<View?>(R.id.btn_comment_image)?.setOnClickListener(ActionClickListener(controller, 15))
        view.findViewById<View?>(R.id.btn_comment_voice)?.setOnClickListener(ActionClickListener(controller, 0))
        view.findViewById<View?>(R.id.btn_comment_emoji)?.setOnClickListener(ActionClickListener(controller, 1))
        view.findViewById<View?>(R.id.action_like)?.setOnClickListener(ActionClickListener(controller, 2))
        view.findViewById<View?>(R.id.tv_like_count)?.setOnClickListener(ActionClickListener(controller, 3))
        view.findViewById<View?>(R.id.action_favorite)?.setOnClickListener(ActionClickListener(controller, 4))
        view.findViewById<View?>(R.id.btn_favorite)?.setOnClickListener(ActionClickListener(controller, 5))
        view.findViewById<View?>(R.id.tv_favorite_count)?.setOnClickListener(ActionClickListener(controller, 6))
        view.findViewById<View?>(R.id.action_comment)?.setOnClickListener(ActionClickListener(controller, 10))
        view.findViewById<View?>(R.id.btn_report)?.setOnClickListener(ActionClickListener(controller, 16))

        // The bottom padding is read once, before any insets are applied, and passed as the base
        // to the insets listener. requestApplyInsets then asks for a dispatch so the listener runs
        // without waiting for the next layout change.
        view.findViewById<View?>(R.id.layoutComment)?.let { moment ->
            val baseBottomPadding = moment.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsPaddingListener(moment, baseBottomPadding, controller))
            ViewCompat.requestApplyInsets(view)
        }

        // Touches on the scroll view go to the controller through SwitchLambda.
        view.findViewById<ScrollView?>(R.id.scroll_moment)?.setOnTouchListener(SwitchLambda(4, controller))
        view.findViewById<View?>(R.id.btn_like)?.setOnClickListener(ActionClickListener(controller, 11))
        view.findViewById<View?>(R.id.btn_send)?.setOnClickListener(ActionClickListener(controller, 12))
        view.findViewById<EditText?>(R.id.et_comment)?.setOnEditorActionListener(EditorActionListener(6, controller))
        view.findViewById<View?>(R.id.btn_follow)?.setOnClickListener(ActionClickListener(controller, 13))
        view.findViewById<View?>(R.id.btn_comment)?.setOnClickListener(ActionClickListener(controller, 14))
        // Avatar, nickname and the nickname's parent share one listener
        val openProfile = ActionClickListener(controller, 7)
        view.findViewById<View?>(R.id.img_avatar)?.setOnClickListener(openProfile)

        // The parent is cast with as?, so a parent that is not a View simply gets no listener.
        view.findViewById<View?>(R.id.tv_nickname)?.let { username ->
            username.setOnClickListener(openProfile)
            (username.parent as? View)?.setOnClickListener(openProfile)
        }

        // Nested scrolling is turned off so the comment list moves with the outer ScrollView
        // instead of scrolling on its own.
        view.findViewById<RecyclerView?>(R.id.list_comments)?.let { commentList ->
            commentList.layoutManager = LinearLayoutManager(commentList.context)
            commentList.adapter = controller.adapter
            commentList.isNestedScrollingEnabled = false
        }

        view.findViewById<NineGridView?>(R.id.row_images)?.onImageClick = ImageViewHolder(controller, 2)
        // Starts only after every listener, the adapter and the insets handling are in place.
        controller.loadMomentDetail()
    }

    /**
     * The back listener is set before the id check, so back still works when the id is missing and
     * the page shows only a toast.
     */
    private fun bindVideoDetail(fragment: DesignPageFragment, view: View) {
        view.findViewById<View?>(R.id.btn_back)?.setOnClickListener(ReportActionClick(fragment, 12))
        val videoId = fragment.targetId?.takeUnless { it.isBlank() } ?: run {
            showToast("缺少视频ID")
            return
        }
        val application = fragment.requireActivity().application as VoiceApplication
        // false asks for light status bar icons over the video.
        setupStatusBar(fragment, false)
        // The video view and like icon are required, and a missing one stops binding with no
        // player created. Every other view is optional and handled as null below.
        val videoView = view.findViewById<TXCloudVideoView?>(R.id.video_view) ?: return
        val coverView = view.findViewById<ImageView?>(R.id.cover)
        val playIcon = view.findViewById<ImageView?>(R.id.iv_play_state)
        val likeIcon = view.findViewById<ImageView?>(R.id.btn_like) ?: return
        val likeCount = view.findViewById<TextView?>(R.id.tv_like)
        val commentCount = view.findViewById<TextView?>(R.id.tv_comment)
        val title = view.findViewById<TextView?>(R.id.tv_nickname)
        val avatar = view.findViewById<ImageView?>(R.id.iv_avatar)
        val description = view.findViewById<TextView?>(R.id.tv_desc)
        val tags = view.findViewById<TextView?>(R.id.tv_tag)
        val followButton = view.findViewById<TextView?>(R.id.btn_follow)
        val followedIcon = view.findViewById<ImageView?>(R.id.iv_followed)

        // Passed on to bindVideoViews as its currentUserId function, through the loader and click
        // handlers.
        val updateBindings = ApplicationSupplier(application, 5)
        // Empty until VideoDetailLoader stores the loaded item. The like, follow and comment
        // handlers read the current item from here.
        val itemState = Ref.ObjectRef<ShortVideoItem>()

        // The SDK is initialised before the player object is created.
        PlayerSdk.ensureInitialized(view.context)
        // Looping with autoplay off. Playback is left to the VOD listener, the tap handler and the
        // lifecycle observer.
        val player =
            TXVodPlayer(view.context).apply {
                setPlayerView(videoView)
                setLoop(true)
                setAutoPlay(false)
                setRenderMode(0)
            }
        // One flag shared by the VOD listener and PlayerLifecycleObserver, so both see the same
        // playing state.
        val isPlaying = Ref.BooleanRef()
        player.setVodListener(LantaRenHelper(fragment.viewLifecycleOwner.lifecycle, isPlaying, player, coverView, videoId, fragment))

        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = VideoDetailLoader(
                application = application,
                videoId = videoId,
                fragment = fragment,
                coverView = coverView,
                player = player,
                itemState = itemState,
                title = title,
                avatar = avatar,
                description = description,
                tags = tags,
                likeCountView = likeCount,
                commentView = commentCount,
                likeIcon = likeIcon,
                followedIcon = followedIcon,
                updateBindings = updateBindings,
                followButton = followButton
            )
        )

        videoView.setOnClickListener(ClickDispatcher(10, player, playIcon))
        // Both ClickHandler calls pass the same views and state but in different argument orders,
        // so they resolve to different constructors.
        likeIcon.setOnClickListener(
            ClickHandler(
                itemState,
                fragment,
                application,
                title,
                avatar,
                description,
                tags,
                likeCount,
                commentCount,
                likeIcon,
                followedIcon,
                updateBindings,
                followButton
            )
        )
        followButton?.setOnClickListener(
            ClickHandler(
                itemState,
                updateBindings,
                fragment,
                title,
                avatar,
                description,
                tags,
                likeCount,
                commentCount,
                likeIcon,
                followedIcon,
                followButton,
                application
            )
        )
        // The comment button and the comment count share this task and differ only by the index
        // given to ClickCallbackListener.
        val share = SearchActionTask(
            itemState,
            fragment,
            application,
            title,
            avatar,
            description,
            tags,
            likeCount,
            commentCount,
            likeIcon,
            followedIcon,
            updateBindings,
            followButton
        )
        view.findViewById<View?>(R.id.btn_comment)?.setOnClickListener(ClickCallbackListener(share, 0))
        commentCount?.setOnClickListener(ClickCallbackListener(share, 1))
        view.findViewById<View?>(R.id.btn_share)?.setOnClickListener(
            com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick(11, fragment)
        )
        view.findViewById<View?>(R.id.btn_report)?.setOnClickListener(ReportActionClick(fragment, 6))
        // Added last, after the player and every view are bound, with the same isPlaying flag the
        // VOD listener uses.
        fragment.viewLifecycleOwner.lifecycle.addObserver(PlayerLifecycleObserver(isPlaying, player))
    }

    /**
     * The two tab listeners are set before the branch and get isVideo, so either mode can switch
     * to the other.
     */
    fun bindPublishPage(fragment: DesignPageFragment, view: View, isVideo: Boolean) {
        view.findViewById<View?>(R.id.tab_video)?.setOnClickListener(ToggleClickListener(isVideo, fragment, 2))
        view.findViewById<View?>(R.id.tab_moment)?.setOnClickListener(ToggleClickListener(isVideo, fragment, 3))
        if (isVideo) {
            val application = fragment.requireActivity().application as VoiceApplication
            val description = view.findViewById<EditText?>(R.id.et_description) ?: return
            val tagSummary = view.findViewById<TextView?>(R.id.tv_tags)
            val tagsRow = view.findViewById<View?>(R.id.row_tags)
            val publishButton = view.findViewById<View?>(R.id.btn_publish) ?: return
            val videoFrame = view.findViewById<View?>(R.id.fl_video) ?: return
            val videoThumb = view.findViewById<ImageView?>(R.id.iv_video_thumb)
            val videoAdd = view.findViewById<ImageView?>(R.id.iv_video_plus)
            val videoHint = view.findViewById<TextView?>(R.id.tv_video_hint)
            val ipSwitch = view.findViewById<Switch?>(R.id.sw_ip_region)
            // mediaState and internalState start empty. selectedTags starts as an empty list,
            // which setTagSummary shows as no text.
            val mediaState = Ref.ObjectRef<Any>()
            val internalState = Ref.ObjectRef<Any>()
            val selectedTags = Ref.ObjectRef<List<String>>()
            selectedTags.element = emptyList()
            // When editing an existing video, load its current data first
            val videoId =
                fragment.targetId?.takeUnless { it.isBlank() }?.also { editVideoId ->
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = {
                            @Suppress("UNCHECKED_CAST")
                            VideoEditLoader(
                                internalState as Ref.ObjectRef<String?>,
                                description,
                                selectedTags,
                                application,
                                editVideoId,
                                tagSummary,
                                fragment
                            ).load()
                        }
                    )
                }
            // Shows the summary for the empty starting list right away. The edit load receives
            // tagSummary too.
            setTagSummary(tagSummary, selectedTags)
            tagsRow?.setOnClickListener(ApplyCountHolder(fragment, selectedTags, tagSummary, 28))
            videoFrame.setOnClickListener(ImagePickListener(fragment, mediaState, videoHint, videoThumb, videoAdd, 10))
            publishButton.setOnClickListener(
                PublishClickListener(
                    mediaState,
                    internalState,
                    fragment,
                    description,
                    selectedTags,
                    application,
                    publishButton,
                    ipSwitch,
                    videoId
                )
            )
        } else {
            // Moment mode: content, image count, image grid and publish button are required, and
            // the location switch is optional.
            val application = fragment.requireActivity().application as VoiceApplication
            val content = view.findViewById<EditText?>(R.id.et_content) ?: return
            val imageCount = view.findViewById<TextView?>(R.id.tv_image_count) ?: return
            val imagesView = view.findViewById<RecyclerView?>(R.id.rv_images) ?: return
            val publishButton = view.findViewById<View?>(R.id.btn_publish) ?: return
            val momentIp = view.findViewById<Switch?>(R.id.sw_location)
            // The Ref exists before the adapter because both callbacks are built with it and only
            // then passed to the adapter's constructor. Assigning element afterwards closes the
            // loop.
            val imageAdapter = Ref.ObjectRef<ImagePickAdapter>()
            val handlePathsUpdated = MultiCaseLambda(imageAdapter, fragment, imageCount, 13)
            val updatePaths = ImagePathsUpdater(imageAdapter, imageCount, 1)
            imageAdapter.element = ImagePickAdapter(handlePathsUpdated, updatePaths)
            // Three image columns.
            imagesView.layoutManager = GridLayoutManager(fragment.requireContext(), 3)
            imagesView.adapter = imageAdapter.element
                ?: throw UninitializedPropertyAccessException("lateinit property imageAdapter has not been initialized")
            // Shows a count of 0 before any image is picked or an edit load fills the grid.
            applyCount(imageCount, 0)
            // When editing an existing moment, load its current data first
            val momentId =
                fragment.targetId?.takeUnless { it.isBlank() }?.also { editMomentId ->
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = {
                            LoadMomentDetail(
                                content,
                                imageAdapter,
                                imageCount,
                                application,
                                editMomentId,
                                fragment
                            ).run()
                        }
                    )
                }
            publishButton.setOnClickListener(
                PublishTextListener(
                    content,
                    imageAdapter,
                    fragment,
                    momentIp,
                    application,
                    publishButton,
                    momentId
                )
            )
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity. true asks for dark status bar
     * icons and false for light ones.
     */
    private fun setupStatusBar(fragment: Fragment, isLightStyle: Boolean) {
        val activity = fragment.activity ?: return
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars =
            isLightStyle
    }

    @JvmStatic
    fun setTagSummary(view: TextView?, tagState: Ref.ObjectRef<List<String>>) {
        val target = view ?: return
        val tags = tagState.element
        // Up to two tags are shown, the rest as a "+n" count
        target.text = when {
            tags.isEmpty() -> null
            tags.size <= 2 -> tags.joinToString(" ", transform = { TagFormatter.PREFIX_A.invoke(it) as String })
            else -> "${tags.take(2).joinToString(" ", transform = { TagFormatter.PREFIX_B.invoke(it) as String })} +${tags.size - 2}"
        }
    }

    /**
     * Follow toggle for a video. A copy holding the new followed flag is rendered and published at
     * once, then FollowToggler runs in the view lifecycle scope with the new flag and the original
     * item.
     */
    @JvmStatic
    fun bindVideoInfo(
        fragment: DesignPageFragment,
        itemState: Ref.ObjectRef<ShortVideoItem>,
        title: TextView?,
        avatar: ImageView?,
        description: TextView?,
        tags: TextView?,
        likeCount: TextView?,
        commentCount: TextView?,
        likeIcon: ImageView,
        followedIcon: ImageView?,
        updateBindings: ApplicationSupplier,
        followButton: TextView?,
        application: VoiceApplication,
        item: ShortVideoItem,
        videoId: String,
        followed: Boolean
    ) {
        // Show the new follow state right away, then sync it in the background
        val updated = ShortVideoItem.copy(item, 0, 0, false, followed, 32703)
        // Rendering stores the copy in itemState, so handlers that run while the request is
        // pending already see the new follow state.
        bindVideoViews(itemState, title, avatar, description, tags, likeCount, commentCount, likeIcon, fragment, followedIcon, updateBindings, followButton, updated)
        persistVideoState(updated)
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = {
                FollowToggler(
                    followed,
                    application,
                    videoId,
                    item,
                    fragment,
                    itemState,
                    title,
                    avatar,
                    description,
                    tags,
                    likeCount,
                    commentCount,
                    likeIcon,
                    followedIcon,
                    updateBindings,
                    followButton
                ).toggle()
            }
        )
    }

    @JvmStatic
    fun persistVideoState(item: ShortVideoItem) {
        VideoResultBinder.updates.tryEmit(
            VideoState(
                item.videoId,
                item.liked,
                item.likeCount,
                item.commentCount,
                item.followed
            )
        )
    }

    @JvmStatic
    fun bindVideoViews(
        itemState: Ref.ObjectRef<ShortVideoItem>,
        title: TextView?,
        avatar: ImageView?,
        description: TextView?,
        tags: TextView?,
        likeCountView: TextView?,
        commentView: TextView?,
        likeIcon: ImageView,
        fragment: Fragment,
        followedIcon: ImageView?,
        currentUserId: () -> Any?,
        followButton: TextView?,
        item: ShortVideoItem
    ) {
        itemState.element = item
        title?.text = item.nickname
        if (avatar != null) {
            com.bumptech.glide.c_2.v(avatar, item.avatarUrl, false, 0.0f, 6)
        }
        if (avatar != null) {
            AvatarLoader.bind(avatar, item.authorId, item.avatarUrl, VideoStateCallback(0, fragment), false)
        }
        description?.text = item.title
        tags?.text = item.tags.joinToString(" ", transform = { TagFormatter.PREFIX_C.invoke(it) as String })
        likeCountView?.text = item.likeCount.toString()
        commentView?.text = item.commentCount.toString()
        likeIcon.isSelected = item.liked
        val isFollowed = item.followed
        // The followed icon follows item.followed alone, regardless of whether the author is the
        // current user.
        followedIcon?.visibility = if (isFollowed) View.VISIBLE else View.GONE
        val authorId = item.authorId
        // The follow button is hidden for the user's own videos
        if (!authorId.isNullOrBlank() && authorId != currentUserId()) {
            followButton?.visibility = View.VISIBLE
            if (isFollowed) {
                followButton?.text = fragment.getString(R.string.ui_followed)
                followButton?.setBackgroundResource(R.drawable.bg_w3_outline)
                followButton?.setTextColor(fragment.resources.getColor(R.color.voice_primary, null))
            } else {
                followButton?.text = fragment.getString(R.string.ui_follow)
                followButton?.setBackgroundResource(R.drawable.bg_w5_follow)
                followButton?.setTextColor(fragment.resources.getColor(R.color.voice_white, null))
            }
        } else {
            followButton?.visibility = View.GONE
        }
    }

    @JvmStatic
    fun getMainActivity(fragment: Fragment): MainActivity {
        return fragment.requireActivity() as MainActivity
    }

    @JvmStatic
    fun handleBack(fragment: Fragment) {
        val fragmentManager = fragment.parentFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            getMainActivity(fragment).onBackPressedDispatcher.onBackPressed()
        }
    }

    @JvmStatic
    fun showToastRes(messageResId: Int) {
        AppToast.show(messageResId)
    }

    @JvmStatic
    fun showToast(message: String) {
        AppToast.show(message)
    }

    @JvmStatic
    fun applyCount(textView: TextView, count: Int) {
        androidx.security.crypto.a_2.p(count, "/6", textView)
    }
}
