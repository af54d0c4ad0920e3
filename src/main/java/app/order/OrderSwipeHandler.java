/*
 * Connects a SwipeRefreshLayout to an OrderListView. The layout asks it whether the list can still
 * scroll up, and a completed pull is forwarded to the owner's onRefresh function.
 */
package app.order;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：列表能否继续向上滚动的判断，以及刷新回调。
 */
public final class OrderSwipeHandler implements OnRefreshListener, OnChildScrollUpCallback {
  public final OrderListView owner;

  public OrderSwipeHandler(OrderListView owner) {
    this.owner = owner;
  }

  @Override
  public boolean canChildScrollUp(SwipeRefreshLayout rl, android.view.View child) {
    // Direction -1 means upward; while this returns true, a downward drag scrolls the list instead
    // of starting a refresh.
    return this.owner.recyclerView.canScrollVertically(-1);
  }

  @Override
  public void onRefresh() {
    this.owner.onRefresh.invoke();
  }
}
