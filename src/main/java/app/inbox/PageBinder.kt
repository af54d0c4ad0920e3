/*
 * Binds behaviour to design pages shown by a DesignPageFragment, choosing what to wire by the
 * page's serial. bindPage is the entry point: for each supported serial it finds views in the
 * root, attaches click listeners, controllers, lifecycle observers and coroutines tied to the
 * fragment's view lifecycle. The object also holds shared state: the single active conversation
 * presenter, which resetConversations replaces, and a weak set of roots already bound. On the
 * message home page, bindPage builds the conversation list and calls loadConversations.
 * onHomeShown refreshes the newbie row and the home data only when the home is visible and nothing
 * is stacked above it.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.Coil
import coil.request.ImageRequest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.FriendDto
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.message.ConversationSwipeLayout
import com.brinobex.voice.ui.message.MessageHomeLayout
import app.inbox.ActionClickListener
import app.adapter.ItemClickListener
import app.chat.HistoryCallback
import app.conversation.PresenterAction
import app.dialog.ConfirmClickListener
import app.image.AvatarTransformations
import app.insets.InsetsListener
import app.media.OssUrlUtils
import app.share.NotificationActionHandler
import app.observer.PageLifecycleObserver
import ui.home.DesignPageFragment
import app.profile.UserInfoCallback
import app.refresh.RefreshListener
import app.gift2.DeferredAction
import app.gift2.ResumeObserver
import app.sync.ScrollListener
import app.tab.TabAction
import app.textfield.FocusChangeListener
import app.ui.ClickDispatcher
import app.ui.EditorActionListener
import app.ui.TextChangeListener
import app.util5.StringUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Singleton, so presenter and boundViews live for the whole process and are shared by every
 * fragment that uses it.
 */
object PageBinder {

    /**
     * The conversation presenter currently feeding the list; resetConversations destroys the old
     * one before storing a new one here.
     */
    @JvmField
    var presenter: ConversationPresenter? = null

    /**
     * Holds the same seven serials that bindPage has branches for: 50, 82, 83, 87, 97, 154 and
     * 162.
     */
    val supportedSerials: Set<Int> = setOf(50, 82, 83, 87, 97, 154, 162)
    /**
     * Used as a set of bound roots; the value is always true. Weak keys let an entry drop out once
     * its view is garbage collected, so a newly inflated root can be bound again.
     */
    val boundViews = java.util.WeakHashMap<View, Boolean>()

    /**
     * Throws away the current conversation state and starts fresh. The old presenter is destroyed,
     * any open swipe row is closed, and the list is emptied. A new presenter is then wired to the
     * adapter and only after that asked to load, so the results land in this adapter.
     */
    fun resetConversations(adapter: ConversationListAdapter) {
        presenter?.destroy()
        ConversationSwipeLayout.openedLayout?.close(true)
        ConversationSwipeLayout.openedLayout = null
        // Clearing and notifying before the new presenter exists keeps rows from the previous
        // presenter off screen while the new data loads.
        adapter.items = emptyList()
        adapter.notifyDataSetChanged()
        val newPresenter = ConversationPresenter()
        presenter = newPresenter
        newPresenter.setShowType(0)
        newPresenter.setConversationListener()
        newPresenter.setAdapter(adapter)
        // Both the adapter's presenter hook and its load-more action point at the new presenter,
        // so paging also goes to the replacement.
        adapter.presenter = app.liveroom.actions.CallbackDispatcher(2, newPresenter)
        adapter.loadMoreAction = PresenterAction(2, newPresenter)
        // Called last because setAdapter above must already have run for loaded conversations to
        // reach the list.
        newPresenter.loadMoreConversation()
        newPresenter.loadMarkedConversation()
    }

    /**
     * Rebuilds the friend rows inside list from allFriends on every call, so repeated calls never
     * duplicate rows. reloadRef is the loader that bindPage stores; it is passed to each row's
     * delete confirmation.
     */
    fun renderFriends(
        searchBox: EditText?,
        allFriends: ArrayList<FriendDto>,
        fragment: DesignPageFragment,
        list: LinearLayout,
        reloadRef: Ref.ObjectRef<() -> Unit>
    ) {
        val keyword = searchBox?.text?.toString()
        // 搜索：按昵称或展示 ID 本地过滤
        val filtered = allFriends.filter { f ->
            val name = f.nickname
            val sid = f.showId
            // The keyword is trimmed and matched case-insensitively against the nickname or the
            // show ID. An empty keyword keeps every friend. Example: " ab " becomes "ab" and
            // matches the nickname "Abby".
            val trimmedKeyword = keyword?.trim().orEmpty()
            trimmedKeyword.isEmpty() ||
                    name.orEmpty().contains(trimmedKeyword, ignoreCase = true) ||
                    sid.orEmpty().contains(trimmedKeyword, ignoreCase = true)
        }
        // A null or whitespace-only keyword counts as no search, so an empty result then shows the
        // no-friends text instead of the search-empty string.
        val keywordBlank = keyword == null || keyword.isBlank()
        val onDeleted = DeferredAction(reloadRef, 1)
        // Removing the old rows first keeps this a full redraw, both for the empty case and for
        // the filled list.
        list.removeAllViews()
        if (filtered.isEmpty()) {
            val context = list.context
            val emptyText = if (!keywordBlank) {
                list.context.getString(R.string.ui_relation_search_empty)
            } else {
                "暂无好友"
            }
            val empty = TextView(context).apply {
                setTextColor(context.getColor(R.color.voice_text_hint))
                textSize = 13f
                gravity = android.view.Gravity.CENTER
                // The padding values are in pixels, as setPadding takes them.
                setPadding(0, 80, 0, 80)
                text = emptyText
            }
            list.addView(empty)
            return
        }
        val inflater = LayoutInflater.from(list.context)
        filtered.forEach { friend ->
            val item = inflater.inflate(R.layout.item_w4_friend_row, list, false)
            // A null or blank nickname falls back to a fixed prefix plus StringUtils.userIdSuffix
            // of the user ID.
            item.findViewById<TextView>(R.id.tv_name).text =
                friend.nickname?.takeIf { !it.isBlank() }
                    ?: ("用户" + StringUtils.userIdSuffix(friend.userId))
            // With no avatar URL no request is queued, and the image view keeps whatever the
            // layout gives it.
            val avatar = friend.avatarUrl?.let { OssUrlUtils.normalizeUrl(it) }
            if (avatar != null) {
                item.findViewById<ImageView>(R.id.iv_avatar)?.let { iv ->
                    Coil.imageLoader(iv.context).enqueue(
                        ImageRequest.Builder(iv.context).apply {
                            data(avatar)
                            transformations(AvatarTransformations.circleCrop(this, iv))
                        }.build()
                    )
                }
            }
            item.setOnClickListener(ItemClickListener(24, fragment, friend))
            item.findViewById<View>(R.id.btn_delete)
                ?.setOnClickListener(ConfirmClickListener(fragment, friend, onDeleted, 8))
            list.addView(item)
        }
    }

    /**
     * Shows unread counts with a cap. A null view does nothing, and a count of zero or less hides
     * the badge. Example: 5 shows "5", while 100 or 150 shows "99+".
     */
    fun bindUnreadBadge(view: TextView?, count: Long) {
        if (view == null) return
        if (count <= 0L) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = if (count > 99L) "99+" else count.toString()
        }
    }

    /**
     * Entry point that wires one page root according to page.serial. A serial with no branch gets
     * no wiring, but its root is still recorded as bound.
     */
    fun bindPage(fragment: DesignPageFragment, root: View, page: DesignPage) {
        // 同一视图只绑定一次
        if (boundViews.put(root, true) == true) return

        val serial = page.serial

        when (serial) {
            50 -> {
                root.findViewById<View>(R.id.btn_send)?.setOnClickListener(ActionClickListener(fragment, 7))
            }

            // 系统通知页
            87 -> {
                PageStyle.applyTo(root)
                val activity = fragment.requireActivity()
                // Setting this to false asks for light status bar icons on this page.
                WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                    .isAppearanceLightStatusBars = false
                fragment.viewLifecycleOwner.lifecycle.addObserver(PageLifecycleObserver(2, fragment))
                root.findViewById<TextView>(R.id.tv_page_title)?.text = "系统通知"
                // Without the notice list the branch stops here. The styling, status bar change
                // and lifecycle observer above stay in place.
                val noticeList = root.findViewById<RecyclerView>(R.id.list_notice) ?: return
                val swipeRefresh = root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
                val emptyView = root.findViewById<View>(R.id.view_empty)
                val readAll = root.findViewById<View>(R.id.btn_read_all)
                val onNoticeAction = NotificationActionHandler(fragment, 3)
                val controller = MomentDetailController(fragment, noticeList, swipeRefresh, emptyView, readAll, onNoticeAction)
                noticeList.layoutManager = LinearLayoutManager(noticeList.context)
                noticeList.adapter = controller.adapterOrRequestId as RosterNoticeAdapter
                noticeList.addOnScrollListener(ScrollListener(4, controller))
                // A swipe passes true to loadNotifications, while the first load further down
                // passes false.
                swipeRefresh?.setOnRefreshListener { controller.loadNotifications(true) }
                readAll?.setOnClickListener { MomentDetailController.markNotificationsRead(controller) }
                controller.loadNotifications(false)
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                // Launched in the view lifecycle scope, so the update task is cancelled when the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch(block = NoticeUpdatesTask(controller, null))
            }

            // 好友列表
            97 -> {
                val list = root.findViewById<LinearLayout>(R.id.list_friends) ?: return
                val searchBox = root.findViewById<EditText>(R.id.et_search)
                val allFriends = ArrayList<FriendDto>()
                // reloadRef starts empty and then receives the loader, which is itself given
                // reloadRef. The loader, the search action and the row delete callbacks can all
                // reach the same reload through it.
                val reloadRef = Ref.ObjectRef<() -> Unit>()
                reloadRef.element = FriendListLoader(0, fragment, reloadRef, searchBox, list, allFriends)
                // The search action shares allFriends and list with the loader, so typing or
                // pressing the editor action reuses the loaded friends.
                val search = FriendSearchAction(1, fragment, reloadRef, searchBox, list, allFriends)
                if (searchBox != null) {
                    searchBox.addTextChangedListener(TextChangeListener(search))
                    searchBox.setOnEditorActionListener(EditorActionListener(search, 0))
                }
                // Runs the first load right away, through the same reference that the callbacks
                // use.
                reloadRef.element.invoke()
            }

            154 -> {
                root.findViewById<View>(R.id.overlay_root)?.setOnClickListener(ClickDispatcher(fragment, 24))
                root.findViewById<View>(R.id.btn_close)?.setOnClickListener(ClickDispatcher(fragment, 25))
                // The bind button is hidden here but still gets the detail listener below.
                root.findViewById<View>(R.id.btn_bind_relation)?.visibility = View.GONE

                val openDetail = ActionClickListener(fragment, 6)
                val list = root.findViewById<View>(R.id.list_friends)
                if (list is ViewGroup) {
                    // Only the children that exist at bind time get the listener; rows added later
                    // do not.
                    for (index in 0 until list.childCount) {
                        list.getChildAt(index).setOnClickListener(openDetail)
                    }
                }
                root.findViewById<View>(R.id.btn_bind_relation)?.setOnClickListener(openDetail)
                root.findViewById<View>(R.id.btn_unbind_relation)?.setOnClickListener(openDetail)
            }

            // 订单列表页
            162 -> {
                PageStyle.applyTo(root)
                val controller = OrderListController(fragment, root)
                val empty = controller.emptyView
                PageStyle.styleEmptyText(empty)
                val manager = LinearLayoutManager(root.context)
                val recycler = controller.recyclerView
                recycler.layoutManager = manager
                recycler.adapter = controller.adapter
                recycler.addOnScrollListener(ScrollListener(5, controller))
                root.findViewById<View>(R.id.tab_order_dispatch).setOnClickListener(OrderClickListener(controller, 0))
                root.findViewById<View>(R.id.tab_order_grab).setOnClickListener(OrderClickListener(controller, 1))
                controller.refreshLayout.setOnRefreshListener(RefreshListener(17, controller))
                empty.setOnClickListener(OrderClickListener(controller, 2))
                // resumedOnce starts false and is shared with the DisposeObserver, which also
                // holds the controller.
                val resumedOnce = Ref.BooleanRef()
                fragment.viewLifecycleOwner.lifecycle.addObserver(DisposeObserver(1, resumedOnce, controller))
                // The tabs are updated before the first load, which passes false like the notice
                // page's first load.
                controller.updateTabs()
                controller.loadNotifications(false)
            }

            // 消息首页
            82 -> {
                val homeRoot = root as? MessageHomeLayout
                if (homeRoot != null) {
                    // Insets are handled by InsetsListener instead of fitsSystemWindows.
                    // requestApplyInsets makes them dispatch now rather than waiting for the next
                    // layout.
                    homeRoot.fitsSystemWindows = false
                    ViewCompat.setOnApplyWindowInsetsListener(homeRoot, InsetsListener(13))
                    ViewCompat.requestApplyInsets(homeRoot)
                }

                val systemRow = root.findViewById<View>(R.id.row_sys)
                systemRow?.setOnClickListener(ClickDispatcher(fragment, 26))

                val visitRow = root.findViewById<View>(R.id.row_visit)
                visitRow?.setOnClickListener(ClickDispatcher(fragment, 27))

                val recruitRow = root.findViewById<View>(R.id.row_recruit)
                recruitRow?.setOnClickListener(ClickDispatcher(fragment, 28))

                val newbieRow = root.findViewById<View>(R.id.row_newbie)
                // The newbie row starts hidden; its listener is still attached so it works if the
                // row is shown later.
                newbieRow?.visibility = View.GONE
                root.findViewById<View>(R.id.row_newbie)?.setOnClickListener(ClickDispatcher(fragment, 29))

                val relationEntry = root.findViewById<View>(R.id.btn_friends)
                relationEntry?.setOnClickListener(FriendsEntryClickListener(fragment, 0))

                val ignoreUnread = root.findViewById<View>(R.id.btn_ignore_unread)
                ignoreUnread?.setOnClickListener(ClickDispatcher(fragment, 23))

                // Sets the permission banner once at bind time; the banner's own buttons and the
                // lifecycle observer get the same root.
                refreshNotificationBanner(root)
                fragment.viewLifecycleOwner.lifecycle.addObserver(PageLifecycleObserver(3, root))
                root.findViewById<View>(R.id.btn_enable_notifications)
                    ?.setOnClickListener(NotificationBannerClickListener(root, 0))
                root.findViewById<View>(R.id.btn_dismiss_notification_banner)
                    ?.setOnClickListener(NotificationBannerClickListener(root, 1))

                MessageHomeSync.start()

                val viewLifecycleOwner = fragment.viewLifecycleOwner
                viewLifecycleOwner.lifecycleScope.launch(block = HomeUnreadCollector(null, fragment, root))

                val newbieRowView = root.findViewById<View>(R.id.row_newbie)
                // newbieUserRef and newbieJobRef are shared by the resume observer, the tab
                // callback and the back stack listener. Each path reaches onHomeShown with the
                // same user and job, so a stale job can be cancelled.
                val newbieJobRef = Ref.ObjectRef<Job?>()
                val newbieUserRef = Ref.ObjectRef<String?>()
                viewLifecycleOwner.lifecycle.addObserver(
                    ResumeObserver(fragment, newbieUserRef, newbieRowView, newbieJobRef, viewLifecycleOwner, 1)
                )
                fragment.onPageShown = TabAction(fragment, newbieUserRef, newbieRowView, newbieJobRef, viewLifecycleOwner, 1)

                // 返回栈变化时重新检查首页是否可见
                val parentFragmentManager = fragment.parentFragmentManager
                val backStackCount = Ref.IntRef()
                // The listener starts from the current back stack depth, so it can tell later
                // whether entries were pushed or popped.
                backStackCount.element = parentFragmentManager.backStackEntryCount
                val backStackListener = HomeBackStackListener(
                    parentFragmentManager, backStackCount, fragment, newbieUserRef, newbieRowView,
                    newbieJobRef, viewLifecycleOwner
                )
                parentFragmentManager.addOnBackStackChangedListener(backStackListener)
                // The DisposeObserver is given the same manager and listener that were registered
                // above.
                viewLifecycleOwner.lifecycle.addObserver(DisposeObserver(0, parentFragmentManager, backStackListener))

                // Any missing piece ends the branch here. The rows, banner and observers above
                // stay bound.
                val rv = root.findViewById<RecyclerView>(R.id.list_conversation) ?: return
                val swipeRefresh = root.findViewById<SwipeRefreshLayout>(R.id.srl_conversation) ?: return
                val application = fragment.activity?.application as? VoiceApplication ?: return

                val owner = fragment.viewLifecycleOwner

                val listJobRef = Ref.ObjectRef<Job?>()
                // A RecyclerView that already holds a ConversationListAdapter keeps it. The layout
                // manager, scroll and refresh listeners and the presenter observer are then set up
                // only the first time.
                var adapter = rv.adapter as? ConversationListAdapter
                if (adapter == null) {
                    adapter = ConversationListAdapter()
                    rv.layoutManager = LinearLayoutManager(rv.context)
                    rv.adapter = adapter
                    rv.setHasFixedSize(true)
                    // 关闭条目变更动画
                    (rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                    rv.addOnScrollListener(ScrollListener(3, adapter))
                    swipeRefresh.setOnRefreshListener(
                        ConversationRefreshListener(fragment, listJobRef, adapter, root, owner, swipeRefresh, application)
                    )
                    fragment.viewLifecycleOwner.lifecycle.addObserver(ConversationPresenterObserver())
                }

                // Added on every bind, even when the adapter is reused.
                owner.lifecycle.addObserver(
                    ConversationResumeObserver(fragment, listJobRef, adapter, root, owner, swipeRefresh, application)
                )
                // The first load goes through the same single-job guard that refresh and resume
                // use.
                loadConversations(fragment, listJobRef, adapter, root, owner, swipeRefresh, application)
            }

            // 单聊页
            83 -> {
                val controller = ChatPageController(fragment, root)
                fragment.viewLifecycleOwner.lifecycle.addObserver(controller)
                // A blank peer name leaves the layout's title text. The profile request below can
                // fill it in.
                if (!controller.peerName.isBlank()) {
                    root.findViewById<TextView>(R.id.tv_chat_name)?.text = controller.peerName
                }
                root.findViewById<View>(R.id.btn_send)?.setOnClickListener(ChatActionClickListener(controller, 0))
                val input = controller.inputField
                input?.setOnEditorActionListener(EditorActionListener(3, controller))
                root.findViewById<View>(R.id.btn_first_share)?.setOnClickListener(ChatActionClickListener(controller, 2))
                root.findViewById<View>(R.id.btn_plus)?.setOnClickListener(ChatActionClickListener(controller, 3))
                input?.setOnFocusChangeListener(FocusChangeListener(2, controller))
                root.findViewById<View>(R.id.btn_album)?.setOnClickListener(ChatActionClickListener(controller, 4))
                root.findViewById<View>(R.id.btn_voice)?.setOnClickListener(ActionClickListener(fragment, 8))
                root.findViewById<View>(R.id.btn_gift)?.setOnClickListener(ChatActionClickListener(controller, 5))
                // One listener instance serves both the name and the toolbar end button.
                val openProfile = ChatActionClickListener(controller, 6)
                root.findViewById<View>(R.id.btn_back)?.setOnClickListener(ChatActionClickListener(controller, 7))
                root.findViewById<View>(R.id.tv_chat_name)?.setOnClickListener(openProfile)
                root.findViewById<View>(R.id.btn_toolbar_end)?.setOnClickListener(openProfile)

                val peerId = controller.peerId
                if (!peerId.isBlank()) {
                    // The message views are cleared before the history request so that reopening
                    // the chat does not stack old bubbles.
                    controller.messageContainer.removeAllViews()
                    V2TIMManager.getMessageManager().addAdvancedMsgListener(controller.messageListener)
                    // isLoadingHistory is set before the request is made. A second bind during the
                    // request, or after all history has loaded, does not ask again.
                    if (!controller.isLoadingHistory && !controller.hasLoadedAll) {
                        controller.isLoadingHistory = true
                        val callback = HistoryCallback(16, controller)
                        // Asks for 20 C2C messages with no anchor message.
                        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peerId, 20, null, callback)
                    }
                    // The conversation is marked as read as soon as the page binds with a peer ID.
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(peerId, null)
                    // 缺少昵称或头像时向 IM 拉取用户资料
                    if (controller.peerName.isBlank() || controller.peerAvatar.isBlank()) {
                        // The user profile is fetched only when the name or the avatar is missing.
                        V2TIMManager.getInstance().getUsersInfo(listOf(peerId), UserInfoCallback(17, controller))
                    }
                }
            }
        }
    }

    /**
     * The banner is visible only while app notifications are disabled. A root without the banner
     * is left unchanged.
     */
    fun refreshNotificationBanner(root: View) {
        val banner = root.findViewById<View>(R.id.notification_permission_banner) ?: return
        val context = root.context
        banner.visibility =
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) View.GONE else View.VISIBLE
    }

    /**
     * Starts at most one conversation load per listJobRef. Refresh and resume callbacks can call
     * this freely while a load is running.
     */
    fun loadConversations(
        fragment: DesignPageFragment,
        listJobRef: Ref.ObjectRef<Job?>,
        adapter: ConversationListAdapter,
        root: View,
        owner: LifecycleOwner,
        swipeRefresh: SwipeRefreshLayout,
        application: VoiceApplication
    ) {
        val running = listJobRef.element
        // An active job makes this a no-op. A finished or cancelled job lets a new load start.
        if (running != null && running.isActive) return
        // With no session or no user ID nothing is launched, and the old job reference stays as it
        // was.
        val session = application.container.sessionStore.currentSession() ?: return
        val userId = session.userId ?: return
        // The job is stored so the guard above can see it; it is launched in owner's lifecycle
        // scope and ends with that lifecycle.
        listJobRef.element = owner.lifecycleScope.launch(
            block = ConversationLoadTask(application, fragment, root, owner, userId, adapter, swipeRefresh, null)
        )
    }

    /** [onHomeShown] under the name the message home's back stack listener calls it by. */
    @JvmStatic
    fun onPageResumed(
        fragment: DesignPageFragment,
        userIdRef: Ref.ObjectRef<String?>,
        newbieRow: View?,
        jobRef: Ref.ObjectRef<Job?>,
        owner: LifecycleOwner
    ) = onHomeShown(fragment, userIdRef, newbieRow, jobRef, owner)

    /** [loadConversations] under the name the conversation list's refresh and resume hooks call it by. */
    @JvmStatic
    fun startConversationLoad(
        fragment: DesignPageFragment,
        listJobRef: Ref.ObjectRef<Job?>,
        adapter: ConversationListAdapter,
        root: View,
        owner: LifecycleOwner,
        swipeRefresh: SwipeRefreshLayout,
        application: VoiceApplication
    ) = loadConversations(fragment, listJobRef, adapter, root, owner, swipeRefresh, application)

    /**
     * requireActivity throws if the fragment is detached, and the cast throws ClassCastException
     * if the host is not a MainActivity.
     */
    @JvmStatic
    fun getMainActivity(fragment: Fragment): MainActivity {
        return fragment.requireActivity() as MainActivity
    }

    /**
     * Refreshes the message home when it becomes the visible top page. It first checks the
     * fragment's state and the back stack, then updates the newbie row for the current user and
     * launches the home refresh.
     */
    fun onHomeShown(
        fragment: DesignPageFragment,
        userIdRef: Ref.ObjectRef<String?>,
        newbieRow: View?,
        jobRef: Ref.ObjectRef<Job?>,
        owner: LifecycleOwner
    ) {
        // A detached or hidden fragment is skipped, so background tabs do not refresh.
        if (!fragment.isAdded || fragment.isHidden) return
        // 有页面压在首页之上时不刷新
        if (fragment.parentFragmentManager.backStackEntryCount > 0) return
        val application = fragment.requireActivity().application as VoiceApplication
        val userId = application.container.sessionStore.currentSession()?.userId
        // The row is hidden when no one is logged in or the user has changed. Example: the ref
        // holds "u1" and the session is "u2", so the row is hidden. If both are "u1", the row
        // keeps its state.
        if ((userId == null || userId != userIdRef.element) && newbieRow != null) {
            newbieRow.visibility = View.GONE
        }
        userIdRef.element = userId
        // The previous newbie job is cancelled before a new one starts, so at most one runs for
        // this ref.
        jobRef.element?.cancel()
        if (userId != null) {
            jobRef.element = owner.lifecycleScope.launch(block = NewbieRowTask(application, newbieRow, userId, null))
        }
        // The home refresh runs on every passing call, even when there is no logged-in user.
        owner.lifecycleScope.launch(block = HomeRefreshTask(fragment, null))
    }
}
