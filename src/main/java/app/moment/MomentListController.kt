/*
 * Drives a paged moment list in a fragment. load() fetches the first or next page in the view
 * lifecycle scope. The pendingRefresh flag lets only one load run at a time, and both the scroll
 * listener and swipe-to-refresh go through load(). moments is the one source for the adapter:
 * every change edits it and then submits a fresh copy. setup needs the fragment's view, since it
 * uses viewLifecycleOwner; it also collects MomentEvents while the view is STARTED and routes them
 * to handleEvent. notifyMomentChanged and the companion publishMomentUpdate broadcast a moment's
 * state so other lists can follow.
 */
package app.moment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.MomentDto
import kotlinx.coroutines.launch

/**
 * 动态列表控制器：分页加载、下拉刷新，并按动态事件同步列表中的卡片。
 */
class MomentListController(
    @JvmField
    val fragment: Fragment,
    @JvmField
    val recyclerView: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout?,
    val emptyView: View?,
    /** 卡片的两个入口共用的回调。 */
    val onMomentClick: (MomentDto) -> Any?,
    val feedType: String? = null,
    /** 是否在 [setup] 时自动加载；可见性变化时也据此决定是否刷新。 */
    val autoParams: Boolean = true,
    /** 非自动加载的列表仅在此值非空白时随可见性变化刷新。 */
    internal var sourceId: String? = null
) {
    /** 已载入的动态。 */
    val moments = ArrayList<MomentDto>()

    /**
     * onMomentClick is passed twice, and the remaining callbacks are action objects built with
     * this controller and a kind number.
     */
    internal val adapter: MomentAdapter = MomentAdapter(
        onMomentClick,
        MomentActionLambda(this, 0),
        onMomentClick,
        MomentItemAction(this, 0),
        MomentActionLambda(this, 1),
        MomentItemAction(this, 1),
        app.inbox.MenuActions(2, this),
        MomentItemAction(this, 2),
    )

    /**
     * Cursor for the next page, kept on the controller for the page loading.
     */
    internal var cursor: String? = null

    /** 加载进行中。 */
    internal var pendingRefresh: Boolean = false

    /** 加载进行中收到了可见性变化。 */
    internal var hasPendingRefresh: Boolean = false

    /**
     * The scroll listener asks for another page only while this is true; ready reads and writes
     * the same flag.
     */
    internal var hasMore: Boolean = true

    /** Moments whose view was already reported this session. */
    @JvmField
    internal val viewedMomentIds = mutableSetOf<String>()

    /** Moments with a favorite request in flight. */
    internal val pendingIds = mutableSetOf<String>()

    /** The search keyword the list is filtered by (the moment search page sets it). */
    @JvmField
    internal var authorFilter: String? = null

    /** Another page can be loaded (the scroll listener reads it so). */
    internal var ready: Boolean
        get() = hasMore
        set(value) {
            hasMore = value
        }

    /**
     * Another name for pendingRefresh; writing either changes both.
     */
    internal var refreshPending: Boolean
        get() = pendingRefresh
        set(value) {
            pendingRefresh = value
        }

    val voiceApp: VoiceApplication
        get() = voiceApplication()

    fun getCurrentUserId(): String? = currentUserId()

    fun loadMoments(more: Boolean) = load(more)

    /**
     * A click on the list's tab (app.common.DispatchLambda kind 18 runs it with the list): the list
     * goes back to its top and reloads its first page.
     */
    fun onClick(recyclerView: RecyclerView) {
        // If a load is already running, load(false) returns early, so the tap then only scrolls.
        recyclerView.scrollToPosition(0)
        load(false)
    }

    fun publishMomentUpdate(moment: MomentDto) = notifyMomentChanged(moment)

    /** Asks to confirm, then deletes the user's own [moment]. */
    fun deleteMoment(moment: MomentDto) {
        // The same action handles deleting (true) and reporting (false) for the given moment.
        app.anim.MultiActionLambda(true, this, moment).invoke()
    }

    /** Opens the report page for [moment]. */
    fun reportMoment(moment: MomentDto) {
        app.anim.MultiActionLambda(false, this, moment).invoke()
    }

    /** 提示一条消息（Fragment 没有 Context 时忽略）。 */
    fun showToast(message: String) {
        val context = fragment.context
        if (context != null) {
            AppToast.show(context, message)
        }
    }

    /** 广播动态的点赞/评论/关注状态，供各列表同步。 */
    fun notifyMomentChanged(moment: MomentDto) {
        // tryEmit does not suspend, so this can run from plain callbacks; whether the event was
        // accepted is not checked.
        MomentEvents.events.tryEmit(
            MomentUpdate(
                moment.momentId,
                moment.liked,
                moment.likeCount,
                moment.commentCount,
                moment.followed,
                moment.author?.userId,
            ),
        )
    }

    fun voiceApplication(): VoiceApplication {
        // requireActivity throws when the fragment is detached, so voiceApp and currentUserId need
        // an attached fragment.
        return fragment.requireActivity().application as VoiceApplication
    }

    /** 当前会话的用户 id。 */
    fun currentUserId(): String? = voiceApplication().container.sessionStore.session?.userId

    /** 加载第一页或下一页；加载进行中时忽略。 */
    fun load(more: Boolean) {
        // A call made while a load runs is dropped, not queued; handleEvent records such cases in
        // hasPendingRefresh.
        if (pendingRefresh) {
            return
        }
        pendingRefresh = true
        if (!more) {
            // Only a first-page load shows the pull-to-refresh spinner; paging further stays
            // silent.
            swipeRefresh?.isRefreshing = true
        }
        // The view lifecycle scope cancels the load when the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            loadMomentPage(more)
        }
    }

    /** 用新数据替换列表中的同一条动态。 */
    fun replaceMoment(momentId: String, moment: MomentDto) {
        // An id that is not in the list changes nothing and submits nothing.
        val i = moments.indexOfFirst { it.momentId == momentId }
        if (i < 0) {
            return
        }
        moments[i] = moment
        // toList copies, so later edits to moments do not alter the list the adapter was given.
        val list = moments.toList()
        adapter.submitList(list)
    }

    /** 绑定数据和回调。 */
    fun setup() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 滑到底部时加载下一页
                    if (dy > 0 && hasMore && !recyclerView.canScrollVertically(1)) {
                        load(true)
                    }
                }
            },
        )
        // A pull always asks for the first page, subject to the same in-flight guard.
        swipeRefresh?.setOnRefreshListener { load(false) }
        // 跟随视图生命周期接收动态事件
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again on each
            // return; only MomentEvent values reach handleEvent.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                MomentEvents.events.collect { if (it is MomentEvent) handleEvent(it) }
            }
        }
        // With autoParams false the list stays empty until something calls load, for example
        // onClick or loadMoments.
        if (autoParams) {
            load(false)
        }
    }

    /** 列表为空时显示空视图。 */
    fun updateEmptyView() {
        emptyView?.visibility = if (moments.isEmpty()) View.VISIBLE else View.GONE
    }

    /** 处理动态事件。 */
    internal fun handleEvent(event: MomentEvent) {
        when (event) {
            is FavoriteChangedEvent -> {
                val i = moments.indexOfFirst { it.momentId == event.momentId }
                if (i < 0) {
                    return
                }
                moments[i] = moments[i].copy(
                    favorited = event.favorited,
                    favoriteCount = event.count,
                )
                adapter.submitList(moments.toList())
            }
            is CommentPreview -> {
                val i = moments.indexOfFirst { it.momentId == event.momentId }
                if (i < 0) {
                    return
                }
                moments[i] = moments[i].copy(
                    previewComment = event.comment,
                )
                adapter.submitList(moments.toList())
            }
            is VisibilityChange -> {
                // A change that arrives during a load is recorded in hasPendingRefresh, since a
                // load(false) below would return early. Example: autoParams false and sourceId
                // blank; a selfOnly change still marks it and removes the moment, while any other
                // change neither marks nor reloads.
                if (pendingRefresh && (event.selfOnly || autoParams || !sourceId.isNullOrBlank())) {
                    hasPendingRefresh = true
                }
                if (event.selfOnly) {
                    // A moment hidden by its own author is removed locally, with no request.
                    moments.removeAll { it.momentId == event.momentId }
                    adapter.submitList(moments.toList())
                    updateEmptyView()
                } else {
                    if (!autoParams && sourceId.isNullOrBlank()) {
                        return
                    }
                    load(false)
                }
            }
            is DeletedMomentEvent -> {
                // Unknown ids are ignored, so the empty view is updated only when a row was really
                // removed.
                val i = moments.indexOfFirst { it.momentId == event.momentId }
                if (i < 0) {
                    return
                }
                moments.removeAt(i)
                adapter.submitList(moments.toList())
                updateEmptyView()
            }
            is MomentUpdate -> {
                // Example: an update for moment A by author u with followed true sets A's counts
                // and flags. Every other moment by u whose followed differs also becomes followed.
                // A blank authorUserId updates A alone.
                val targetUid = event.authorUserId
                var mutated = false
                for (index in moments.indices) {
                    val current = moments[index]
                    when {
                        current.momentId == event.momentId -> {
                            moments[index] = current.copy(
                                likeCount = event.likeCount,
                                commentCount = event.commentCount,
                                liked = event.liked,
                                followed = event.followed,
                            )
                            mutated = true
                        }
                        !targetUid.isNullOrBlank() && current.author?.userId == targetUid && current.followed != event.followed -> {
                            // 同一作者的其它动态同步关注状态
                            moments[index] = current.copy(
                                followed = event.followed,
                            )
                            mutated = true
                        }
                    }
                }
                // Nothing is submitted when no moment matched, which avoids needless diffing.
                if (mutated) {
                    adapter.submitList(moments.toList())
                }
            }
        }
    }

    /**
     * The companion lets item actions apply events and broadcast updates when they hold no
     * controller method reference.
     */
    companion object {
        /** Applies a moment event to [controller]'s list, as the item actions hand it on. */
        @JvmStatic
        fun applyEvent(controller: MomentListController, event: MomentEvent) = controller.handleEvent(event)

        /** Broadcasts [moment]'s like, comment and follow state to every list. */
        fun publishMomentUpdate(moment: MomentDto) {
            // Emits the same MomentUpdate as notifyMomentChanged, without needing a controller
            // instance.
            MomentEvents.events.tryEmit(
                MomentUpdate(moment.momentId, moment.liked, moment.likeCount, moment.commentCount, moment.followed, moment.author?.userId),
            )
        }
    }
}
