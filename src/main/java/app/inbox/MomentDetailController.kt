/*
 * Runs two screens from one controller: a notification list (kind 0) and a moment detail page
 * (kind 1), picked by which constructor is used. Several fields hold different things per kind, so
 * each method is meant for one kind and casts those fields to match. Loads, comment sends, likes,
 * favorites, follows and read-marking run as coroutines on the fragment's view lifecycle scope.
 * The loading, sending and requestInFlight flags are set before a launch and make repeat calls
 * return early; nothing in this file resets them. Every local change to the shown moment is also
 * emitted as a MomentUpdate through postMomentUpdate.
 */
package app.inbox

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.liveroom.actions.CallbackDispatcher
import app.moment.ActionRunnable
import app.moment.CommentAuthorClickHandler
import app.moment.CommentListAdapter
import app.moment.CommentSender
import app.moment.FavoriteMomentTask
import app.moment.MomentFollowToggler
import app.moment.LikeMomentTask
import app.moment.MomentDetailClickListener
import app.moment.MomentDetailLambda
import app.moment.MomentDetailLoader
import app.moment.MomentEvents
import app.moment.MomentUpdate
import app.moment.DateFormatter
import app.moment.comment.MomentUtils
import app.share.NotificationActionHandler
import app.ui.AvatarBinder
import app.ui.common.DispatchingLambda
import com.bumptech.glide.c_2
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.core.network.NotificationDto
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.square.NineGridView
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID

class MomentDetailController {
    // Comment being replied to.
    var replyToCommentId: String? = null
    /**
     * Set by loadNotifications and loadMoment before they launch, so a second call while it is
     * true returns without loading.
     */
    var loading = false
    /** A notification id that arrived while a load ran (TaggedCollector kind 13); the load's end loads again. */
    @JvmField
    var pendingNotificationId: String? = null
    // Guards marking notifications read or a favorite request in flight.
    var requestInFlight = false
    // 0: notification list, 1: moment detail.
    val kind: Int
    @JvmField
    val fragment: DesignPageFragment
    /**
     * Every view this controller touches is found by id under this root, and any lookup may miss.
     */
    val root: View
    /**
     * Left empty for the notification list; set only by the moment detail constructor.
     */
    @JvmField
    var momentId: String = ""
    // SwipeRefreshLayout for the notification list, comment adapter for the moment detail.
    val refreshOrComments: Any?
    // Notification list, or the last "parentId|text" key of a sent comment.
    var itemsOrCommentKey: Serializable? = null
    // Notification adapter, or the client request id of the pending comment.
    var adapterOrRequestId: Any? = null
    // Unread badge view, or the shown moment.
    var badgeOrMoment: Any? = null
    // Notification action handler, or the nickname being replied to.
    var actionsOrReplyName: Serializable? = null
    /**
     * Checked first by sendComment, which sets it true when it launches a send, so later taps do
     * nothing while it stays true.
     */
    var sending = false

    /**
     * Notification-list setup: starts with an empty notification list and a RosterNoticeAdapter
     * that is given this controller through CallbackDispatcher(3, this).
     */
    constructor(
        fragment: DesignPageFragment,
        list: RecyclerView,
        swipeRefresh: SwipeRefreshLayout?,
        root: View,
        unreadBadge: View?,
        actions: NotificationActionHandler?,
    ) {
        kind = 0
        this.fragment = fragment
        refreshOrComments = swipeRefresh
        this.root = root
        badgeOrMoment = unreadBadge
        actionsOrReplyName = actions
        itemsOrCommentKey = ArrayList<NotificationDto>()
        adapterOrRequestId = RosterNoticeAdapter(CallbackDispatcher(3, this))
        sending = true
    }

    /**
     * Moment-detail setup: the comment adapter's callbacks are bound to this controller. The
     * comment key starts as "", which no "parentId|text" key can equal, so the first send always
     * gets a new request id.
     */
    constructor(
        fragment: DesignPageFragment,
        view: View,
        momentId: String,
    ) {
        kind = 1
        this.fragment = fragment
        root = view
        this.momentId = momentId
        refreshOrComments = CommentListAdapter(
            true,
            MomentDetailLambda(this, 0),
            CommentAuthorClickHandler(this, 0),
            MenuActions(1, this),
            MomentDetailLambda(this, 1),
        )
        itemsOrCommentKey = ""
        adapterOrRequestId = UUID.randomUUID().toString()
    }

    /* The moment detail's state and steps under the names its load, send, like, favorite,
     * follow and delete jobs read them by. */
    val voiceApplication: VoiceApplication
        get() = voiceApp()

    val screen: DesignPageFragment
        get() = fragment

    val rootView: View
        get() = root

    /** The shown moment (moment detail only). */
    var moment: MomentDto?
        get() = badgeOrMoment as MomentDto?
        set(value) {
            badgeOrMoment = value
        }

    /** The comment list's adapter (moment detail only). */
    val commentHolder: Any?
        get() = refreshOrComments

    /** The comment list's adapter (moment detail only), as the page binder attaches it. */
    val adapter: CommentListAdapter?
        get() = refreshOrComments as? CommentListAdapter

    /** [loadMoment] under the name the moment page binder calls it by. */
    fun loadMomentDetail() = loadMoment()

    /** The client request id of the comment being sent (moment detail only). */
    val listAdapter: Any?
        get() = adapterOrRequestId

    /**
     * Read from the current session on every access, so it is null whenever no session is stored.
     */
    val accessToken: String?
        get() = currentToken()

    /**
     * The same flag that markNotificationsRead checks, under the name the favorite job uses.
     */
    var favoriteInProgress: Boolean
        get() = requestInFlight
        set(value) {
            requestInFlight = value
        }

    /** The nickname being replied to (moment detail only). */
    var replyToName: String
        get() = actionsOrReplyName as String? ?: ""
        set(value) {
            actionsOrReplyName = value
        }

    fun bindCounts(m: MomentDto) = bindCounters(m)

    fun applyFollowStyle(view: TextView, followed: Boolean) = setFollowed(view, followed)

    fun resetReply() = clearReplyTarget()

    fun hideCommentInput() = hideKeyboard()

    /** The comment list's adapter (moment detail only), as the sent-comment callback reads it. */
    val commentAdapter: Any?
        get() = refreshOrComments

    fun bindMoment(m: MomentDto) = bindMoment(this, m)

    fun collapseInput() = hideKeyboard()

    /** The session's access token, as the comment menu reads it. */
    fun getToken(): String? = currentToken()

    fun updateNotification(notificationId: String?, notification: NotificationDto) =
        replaceNotification(notificationId, notification)

    /**
     * Null when there is no session.
     */
    fun currentUserId(): String? = voiceApp().container.sessionStore.session?.userId

    fun replyTo(comment: CommentDto) = onReplyClick(comment)

    /** Opens the report page for the [type] target [id] ("post", "comment"). */
    fun report(type: String, id: String?) = openUserPage(type, id)

    /**
     * Hands type and id to openUserPage as its userId and nickname, so the opened route is
     * "$type|$id".
     */
    fun openUserProfile(type: String, id: String?) = openUserPage(type, id)

    /** Asks to confirm, then deletes the shown moment. */
    fun handleDeleteItem(momentId: String?) {
        app.home.DeferredAction(true, this, 1).invoke()
    }

    /**
     * Opens route "post|<momentId>" through openUserPage.
     */
    fun handleReportItem(momentId: String?) = report("post", momentId)

    /**
     * Clears both the comment id and the reply nickname and restores the default hint, so the next
     * send goes out as a top-level comment with a null parent.
     */
    fun clearReplyTarget() {
        replyToCommentId = null
        actionsOrReplyName = null
        root.findViewById<EditText?>(R.id.et_comment)?.hint = fragment.getString(R.string.ui_comment_hint)
    }

    /**
     * requireContext throws if the fragment is detached. The keyboard is requested implicitly,
     * then the page scrolls to the comment section.
     */
    fun focusCommentInput() {
        val input = root.findViewById<EditText?>(R.id.et_comment) ?: return
        input.requestFocus()
        val manager = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        scrollToComments()
    }

    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    fun voiceApp(): VoiceApplication = when (kind) {
        0 -> fragment.requireActivity().application as VoiceApplication
        else -> fragment.requireActivity().application as VoiceApplication
    }

    fun currentToken(): String? = voiceApp().container.sessionStore.session?.accessToken

    /**
     * Reads the context as nullable, so with no context it only clears focus and does not throw.
     */
    fun hideKeyboard() {
        root.findViewById<EditText?>(R.id.et_comment)?.clearFocus()
        val manager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(root.windowToken, 0)
    }

    /**
     * Sets the swipe spinner from code only when refresh is false. The token may be null and is
     * passed to the loader unchanged.
     */
    fun loadNotifications(refresh: Boolean) {
        if (loading) return
        loading = true
        if (!refresh) {
            (refreshOrComments as SwipeRefreshLayout?)?.isRefreshing = true
        }
        val token = voiceApp().container.sessionStore.session?.accessToken
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = NotificationsLoader(this, refresh, token))
    }

    /**
     * The loading message passed to showState hides the scroll view and the comment bar until the
     * loader shows content again.
     */
    fun loadMoment() {
        if (loading) return
        loading = true
        val state = root.findViewById<TextView?>(R.id.moment_detail_state)
        showState(state, this, "正在加载动态…", false)
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = MomentDetailLoader(this, state))
    }

    /**
     * Takes the current reply target and the typed draft into the dialog, so a reply started on
     * the page carries over.
     */
    fun openCommentDialog(payload: String?) {
        val input = root.findViewById<EditText?>(R.id.et_comment)
        val parentId = replyToCommentId
        val text = input?.text?.toString().orEmpty()
        MomentUtils.showCommentDialog(fragment, momentId, parentId, text, payload, DispatchingLambda(21, this, input))
    }

    /**
     * Does nothing unless the host activity is a MainActivity. A null part becomes the text
     * "null", so ("u1", null) opens "u1|null".
     */
    fun openUserPage(userId: String?, nickname: String?) {
        (fragment.requireActivity() as? MainActivity)?.openDesignPage(141, "$userId|$nickname", true)
    }

    /**
     * Followed gives the outline background with primary text; not followed gives the follow
     * background with white text.
     */
    fun setFollowed(view: TextView, followed: Boolean) {
        view.text = if (followed) fragment.getString(R.string.ui_followed) else fragment.getString(R.string.ui_follow)
        view.setBackgroundResource(if (followed) R.drawable.bg_w3_outline else R.drawable.bg_w5_follow)
        view.setTextColor(fragment.resources.getColor(if (followed) R.color.voice_primary else R.color.voice_white, null))
    }

    /**
     * Optimistic: the copy is stored, the button restyled and the update emitted before the
     * request runs. The toggler gets both the new state and the original moment m.
     */
    fun setFollowed(m: MomentDto, targetUserId: String?, followed: Boolean) {
        val updated = m.copy(followed = followed)
        badgeOrMoment = updated
        root.findViewById<TextView?>(R.id.btn_follow)?.let { setFollowed(it, followed) }
        postMomentUpdate(updated)
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = MomentFollowToggler(followed, this, targetUserId.orEmpty(), m))
    }

    /**
     * Each view is optional, so a layout missing one of these ids still binds the rest.
     */
    fun bindCounters(m: MomentDto) {
        root.findViewById<TextView?>(R.id.tv_like_count)?.text = m.likeCount.toString()
        root.findViewById<TextView?>(R.id.tv_comment_count)?.text = m.commentCount.toString()
        root.findViewById<ImageView?>(R.id.btn_like)?.isSelected = m.liked
        root.findViewById<ImageView?>(R.id.btn_favorite)?.apply {
            isSelected = m.favorited
            contentDescription = if (m.favorited) "取消收藏" else "收藏"
        }
        root.findViewById<TextView?>(R.id.tv_favorite_count)?.text = m.favoriteCount.toString()
    }

    /**
     * Finds the entry by notification id, so an unknown id changes nothing. A copy of the list is
     * submitted, so the adapter receives a new list instance.
     */
    @Suppress("UNCHECKED_CAST")
    fun replaceNotification(notificationId: String?, notification: NotificationDto) {
        val items = itemsOrCommentKey as ArrayList<NotificationDto>
        val index = items.indexOfFirst { it.notificationId == notificationId }
        if (index < 0) return
        items[index] = notification
        (adapterOrRequestId as RosterNoticeAdapter).submitList(items.toList())
    }

    /**
     * Posted to the scroll view, so the scroll runs later on the UI thread instead of during the
     * current call.
     */
    fun scrollToComments() {
        val scroll = root.findViewById<ScrollView?>(R.id.scroll_moment) ?: return
        val anchor = root.findViewById<View?>(R.id.tv_comment_section) ?: return
        scroll.post(ActionRunnable(0, scroll, anchor))
    }

    /**
     * The text is trimmed before the checks. 500 characters pass and 501 fail. With no session
     * token it returns quietly without a toast.
     */
    fun sendComment() {
        if (sending) return
        val input = root.findViewById<EditText?>(R.id.et_comment) ?: return
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            showToast(fragment.getString(R.string.ui_comment_empty_content))
            return
        }
        if (text.length > 500) {
            showToast(fragment.getString(R.string.ui_comment_too_long))
            return
        }
        val parentId = replyToCommentId
        val token = currentToken() ?: return
        // A new client request id only when the reply target or the text changed.
        val key = "$parentId|$text"
        if (key != itemsOrCommentKey as String?) {
            itemsOrCommentKey = key
            adapterOrRequestId = UUID.randomUUID().toString()
        }
        // The button stays disabled and sending stays true until the send job changes them.
        sending = true
        val sendButton = root.findViewById<View?>(R.id.btn_send)
        sendButton?.isEnabled = false
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = CommentSender(this, text, parentId, token, input, sendButton),
        )
    }

    /**
     * A blank or missing nickname becomes "用户". The target is stored before the input lookup, so
     * it is kept even when the input view is absent.
     */
    fun onReplyClick(comment: CommentDto) {
        replyToCommentId = comment.commentId
        val nickname = comment.author?.nickname ?: ""
        actionsOrReplyName = if (nickname.isBlank()) "用户" else nickname
        val input = root.findViewById<EditText?>(R.id.et_comment) ?: return
        input.hint = fragment.getString(R.string.ui_reply_hint, actionsOrReplyName as String?)
        focusCommentInput()
    }

    /**
     * Skipped once the fragment has no context.
     */
    fun showToast(msg: String) {
        val context = fragment.context ?: return
        AppToast.show(context, msg)
    }

    /**
     * Not optimistic, unlike toggleLike: the moment changes only when the job reports back. The
     * job runs only with a shown moment, no request in flight and a session token.
     */
    fun toggleFavorite() {
        val m = badgeOrMoment as MomentDto? ?: return
        if (requestInFlight) return
        val token = currentToken() ?: return
        requestInFlight = true
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = FavoriteMomentTask(this, m, token))
    }

    /**
     * For example, unliked with 3 likes becomes liked with 4. Liked with 0 likes would give -1,
     * which is clamped to 0. The job gets the pre-toggle moment m.
     */
    fun toggleLike() {
        val m = badgeOrMoment as MomentDto? ?: return
        val nextLiked = !m.liked
        val likeCount = m.likeCount + if (nextLiked) 1 else -1
        val updated = m.copy(likeCount = if (likeCount < 0) 0 else likeCount, liked = nextLiked)
        badgeOrMoment = updated
        bindCounters(updated)
        postMomentUpdate(updated)
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = LikeMomentTask(this, m))
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun markNotificationsRead(controller: MomentDetailController) {
            if (controller.requestInFlight) return
            val items = controller.itemsOrCommentKey as ArrayList<NotificationDto>
            if (items.any { !it.read }) {
                controller.requestInFlight = true
                controller.fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = MarkNotificationsReadTask(controller),
                )
            }
        }

        @JvmStatic
        fun updateCommentSection(controller: MomentDetailController) {
            val moment = controller.badgeOrMoment as MomentDto?
            val adapter = controller.refreshOrComments as CommentListAdapter
            val count = moment?.commentCount ?: adapter.comments().size
            val root = controller.root
            root.findViewById<TextView?>(R.id.tv_comment_section)?.text =
                controller.fragment.getString(R.string.ui_comment_section_count, count)
            val empty = adapter.comments().isEmpty()
            root.findViewById<View?>(R.id.view_comment_empty)?.visibility = if (empty) View.VISIBLE else View.GONE
            root.findViewById<RecyclerView?>(R.id.list_comments)?.visibility = if (!empty) View.VISIBLE else View.GONE
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun updateUnreadBadge(controller: MomentDetailController) {
            val items = controller.itemsOrCommentKey as ArrayList<NotificationDto>
            val hasUnread = items.any { !it.read }
            (controller.badgeOrMoment as View?)?.visibility = if (hasUnread) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun bindMoment(controller: MomentDetailController, m: MomentDto) {
            val root = controller.root
            root.findViewById<ImageView?>(R.id.img_avatar)?.let { avatar ->
                c_2.u(avatar, m.author?.avatarUrl)
                AvatarBinder.bindAvatar(
                    avatar,
                    m.author?.userId,
                    m.author?.avatarUrl,
                    CommentAuthorClickHandler(controller, 1) as (String) -> Unit,
                    false,
                )
            }
            root.findViewById<TextView?>(R.id.tv_nickname)?.let { nicknameView ->
                val nickname = m.author?.nickname ?: ""
                nicknameView.text = if (nickname.isBlank()) "用户" else nickname
            }
            root.findViewById<TextView?>(R.id.tv_time)?.text = DateFormatter.format(m.createdAt)
            root.findViewById<TextView?>(R.id.tv_content)?.text = m.content ?: ""
            root.findViewById<NineGridView?>(R.id.row_images)?.imageKeys = m.imageKeys
            root.findViewById<View?>(R.id.iv_gender)?.visibility = View.GONE
            root.findViewById<View?>(R.id.btn_follow)?.visibility = View.GONE
            controller.bindCounters(m)
            postMomentUpdate(m)
        }

        @JvmStatic
        fun showState(stateView: TextView?, controller: MomentDetailController, message: String?, retryable: Boolean) {
            stateView?.visibility = if (message == null) View.GONE else View.VISIBLE
            stateView?.text = message
            stateView?.setOnClickListener(if (retryable) MomentDetailClickListener(controller, 8) else null)
            val root = controller.root
            root.findViewById<View?>(R.id.scroll_moment)?.visibility = if (message == null) View.VISIBLE else View.GONE
            root.findViewById<View?>(R.id.layoutComment)?.visibility = if (message != null) View.GONE else View.VISIBLE
            if (message == null) {
                ContentMotion.present(root.findViewById<View>(R.id.scroll_moment), "ready")
            } else if (stateView != null) {
                ContentMotion.present(stateView, message)
            }
        }

        /** Leaves reply mode, as the sent-comment callback calls it. */
        @JvmStatic
        fun resetComposer(controller: MomentDetailController) = controller.clearReplyTarget()

        /** [postMomentUpdate], as the moment detail's jobs call it. */
        @JvmStatic
        fun dispatchMomentState(m: MomentDto) = postMomentUpdate(m)

        /** [showState], as the moment detail's load calls it. */
        @JvmStatic
        fun bindContentText(stateView: TextView?, controller: MomentDetailController, message: String?, retryable: Boolean) =
            showState(stateView, controller, message, retryable)

        @JvmStatic
        fun postMomentUpdate(m: MomentDto) {
            MomentEvents.events.tryEmit(
                MomentUpdate(
                    m.momentId,
                    m.liked,
                    m.likeCount,
                    m.commentCount,
                    m.followed,
                    m.author?.userId,
                ),
            )
        }
    }
}
