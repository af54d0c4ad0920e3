/*
 * Routes RecyclerView scroll events to one of several list owners, chosen by the kind number given
 * at construction. onScrollStateChanged acts for kinds 0, 10, 11 and 14, and onScrolled acts for
 * kinds 1 through 9 and 12 through 14, so kind 14 is handled by both. Most onScrolled branches
 * react only to downward scrolls (dy > 0) and call the owner when the last visible item is near
 * the end of the list. Each branch casts target to the type it expects, so pairing a kind with the
 * wrong target throws ClassCastException on the first event. Any other kind falls through to the
 * base listener.
 */
package app.sync

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.FastScrollerPosition
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift.effect.CallbackTask2
import app.inbox.ConversationListAdapter
import app.inbox.MomentDetailController
import app.inbox.NotificationListPanel
import app.inbox.OrderListPanel
import app.inbox.PageBinder
import app.inbox.RosterNoticeAdapter
import app.moment.CommentsController
import app.moment.MomentListController
import app.order.OrderStatusListFragment
import app.profile.GiftWallView
import app.rank.RankAdapter
import app.talent.ServicePriceWheel
import app.lantaren.ui.RoomInboxFragment
import app.lantaren.video.RefreshLoader
import app.lantaren.video.ShortVideoController
import gift.playback.RankStatusController
import kotlinx.coroutines.launch
import ui.home.HomeRoomListFragment

/**
 * Scroll listener shared by several lists; [kind] selects the behaviour and the type of [target].
 */
class ScrollListener(
    val kind: Int,
    val target: Any?,
) : RecyclerView.OnScrollListener() {

    /**
     * A newState of 0 is RecyclerView.SCROLL_STATE_IDLE, so kinds 0, 10 and 11 act only once
     * scrolling has stopped, while kind 14 reacts to every state change.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> {
                if (newState == 0) {
                    (target as CouponLoader).onScrollIdle()
                }
            }
            10 -> {
                if (newState == 0) {
                    (target as RoomInboxFragment).fetchVisibleStatus()
                }
            }
            11 -> {
                if (newState == 0) {
                    // Finds the view the snap helper settled on and maps it to an adapter
                    // position. The position is -1 when there is no layout manager or snap view,
                    // and it is handed to ShortVideoController.selectPosition.
                    val controller = target as ShortVideoController
                    val snapView = controller.recyclerView.layoutManager?.let {
                        controller.snapHelper.findSnapView(it)
                    }
                    val snappedPos = snapView?.let { controller.recyclerView.getChildAdapterPosition(it) } ?: -1
                    ShortVideoController.selectPosition(controller, snappedPos)
                    // Paging is skipped while a refresh is already running or the controller is
                    // not attached.
                    if (!controller.refreshing && controller.attached) {
                        val snapView2 = controller.recyclerView.layoutManager?.let {
                            controller.snapHelper.findSnapView(it)
                        }
                        val last = snapView2?.let { controller.recyclerView.getChildAdapterPosition(it) } ?: -1
                        // Near the end of the list: load the next page
                        if (last >= 0 && last >= controller.adapter.items.size - 3) {
                            // The flag is set before launching, so later idle events skip this
                            // block until refreshing is cleared. For example, with 20 items a snap
                            // at position 17 or later starts a load, since 17 >= 20 - 3.
                            controller.refreshing = true
                            // The loader runs in the owner's lifecycleScope, so it is cancelled
                            // when that lifecycle is destroyed.
                            controller.lifecycleOwner.lifecycleScope.launch { RefreshLoader(controller).run() }
                        }
                    }
                }
            }
            // Re-centres the wheel selection on each state change, as it also does on every
            // scrolled frame below.
            14 -> (target as ServicePriceWheel).syncSelectionToCenter()
            else -> super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * RecyclerView also calls onScrolled with dx and dy of 0 after layout changes, so the dy > 0
     * checks limit paging to real downward movement.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                if (dy > 0) {
                    val fragment = target as HomeRoomListFragment
                    // Loads only when not refreshing, not marked loaded, and holding at least one
                    // room. It also waits until the very last item is visible (position >=
                    // itemCount - 1).
                    if (!fragment.refreshing && !fragment.loaded && fragment.rooms.isNotEmpty()) {
                        // A layout manager that is not a LinearLayoutManager gives null here, and
                        // the branch then does nothing.
                        val lm = recyclerView.layoutManager as? LinearLayoutManager
                        if (lm != null && lm.findLastVisibleItemPosition() >= lm.itemCount - 1) {
                            fragment.refresh(false)
                        }
                    }
                }
            }
            2 -> {
                val panel = target as NotificationListPanel
                if (dy > 0) {
                    val lm = recyclerView.layoutManager as? LinearLayoutManager
                    if (lm != null) {
                        val last = lm.findLastVisibleItemPosition()
                        // For example, with 20 items load(true) fires once the last visible
                        // position reaches 17, but only while loading is false and firstPage is
                        // true.
                        if (!panel.loading && panel.firstPage && last >= panel.adapter.itemCount - 3) {
                            panel.load(true)
                        }
                    }
                }
            }
            3 -> {
                if (dy > 0) {
                    val lm = recyclerView.layoutManager as? LinearLayoutManager
                    if (lm != null) {
                        // The presenter comes from PageBinder rather than from target, which only
                        // supplies the conversation count. A null presenter skips loading.
                        val presenter = PageBinder.presenter
                        if (presenter != null && !presenter.isLoadFinished &&
                            lm.findLastVisibleItemPosition() >= (target as ConversationListAdapter).conversations.size - 3
                        ) {
                            presenter.loadMoreConversation()
                        }
                    }
                }
            }
            4 -> {
                val panel = target as MomentDetailController
                if (dy > 0) {
                    val lm = recyclerView.layoutManager as? LinearLayoutManager
                    if (lm != null) {
                        val last = lm.findLastVisibleItemPosition()
                        val adapter = panel.listAdapter as RosterNoticeAdapter
                        // Loads more only while loading is false and sending is true. The item
                        // count comes from listAdapter cast to RosterNoticeAdapter.
                        if (!panel.loading && panel.sending && last >= adapter.itemCount - 3) {
                            panel.loadNotifications(true)
                        }
                    }
                }
            }
            5 -> {
                val panel = target as OrderListPanel
                // A page is requested only while hasMore is true and either there is no loadJob or
                // the previous one is no longer active.
                if (dy > 0 && panel.hasMore && (panel.loadJob == null || !panel.loadJob!!.isActive)) {
                    // This is a hard cast, so this list must use a LinearLayoutManager.
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    if (lm.findLastVisibleItemPosition() >= panel.items.size - 3) {
                        panel.load(true)
                    }
                }
            }
            6 -> {
                val orderFragment = target as OrderStatusListFragment
                if (dy > 0) {
                    val lm = recyclerView.layoutManager as? LinearLayoutManager
                    if (lm != null) {
                        val last = lm.findLastVisibleItemPosition()
                        // For example, with 10 items, every downward step with position 7 or later
                        // visible calls loadOrders.
                        if (last >= orderFragment.adapter.itemCount - 3) {
                            orderFragment.loadOrders()
                        }
                    }
                }
            }
            7 -> {
                // canScrollVertically(1) returns false once the list cannot move further down,
                // that is, at the bottom edge.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    (target as GiftWallView).loadMore.invoke()
                }
            }
            8 -> {
                // Recomputes which scrollbars are needed and where their thumbs sit
                val scrollOffset = recyclerView.computeHorizontalScrollOffset()
                val scrollOffsetY = recyclerView.computeVerticalScrollOffset()
                // The target must be the ItemDecoration that FastScrollerPosition.update works
                // with. The offsets come from the view on every frame, whatever dx and dy are.
                FastScrollerPosition.update(target as RecyclerView.ItemDecoration, scrollOffset, scrollOffsetY)
            }
            9 -> {
                // The cast runs before the dy check, so it happens on every kind 9 scroll event.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                if (dy > 0) {
                    val ctrl = target as RankStatusController
                    // Acts only when finished is true and both animating and imageLoaded are
                    // false.
                    if (ctrl.finished && !ctrl.animating && !ctrl.imageLoaded) {
                        val adapter = ctrl.imageView as RankAdapter
                        // Triggers two items from the end: with 30 items, a last visible position
                        // of 28 posts the task. Posting defers it until after the current scroll
                        // pass.
                        if (lm.findLastVisibleItemPosition() >= adapter.itemCount - 2) {
                            recyclerView.post(CallbackTask2(recyclerView, ctrl, ctrl.imageSizePx, 5))
                        }
                    }
                }
            }
            12 -> {
                if (dy > 0) {
                    val lm = recyclerView.layoutManager as? LinearLayoutManager
                    if (lm != null) {
                        val last = lm.findLastVisibleItemPosition()
                        // The list must be within three items of its end, with ready true and
                        // refreshPending false, before loadMoments(true) is called.
                        if (last >= (target as MomentListController).adapter.itemCount - 3 && target!!.ready && !target!!.refreshPending) {
                            target!!.loadMoments(true)
                        }
                    }
                }
            }
            13 -> {
                if (dy > 0) {
                    val controller = target as CommentsController
                    // An empty item list never triggers loadNextPage here, so the first page has
                    // to arrive by another route.
                    if (!controller.ended && !controller.loading && controller.items.isNotEmpty()) {
                        val lm = recyclerView.layoutManager as? LinearLayoutManager
                        if (lm != null && lm.findLastVisibleItemPosition() >= controller.items.size - 3) {
                            controller.loadNextPage()
                        }
                    }
                }
            }
            // Runs the same wheel re-centring as onScrollStateChanged, on every scrolled frame in
            // either direction.
            14 -> (target as ServicePriceWheel).syncSelectionToCenter()
            else -> super.onScrolled(recyclerView, dx, dy)
        }
    }
}
