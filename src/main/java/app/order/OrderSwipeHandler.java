package app.order;

import B1.i;
import B1.j_2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：列表能否继续向上滚动的判断，以及刷新回调。
 */
public final class OrderSwipeHandler implements j_2, i {
  public final OrderListView owner;

  public OrderSwipeHandler(OrderListView owner) {
    this.owner = owner;
  }

  @Override
  public boolean a(SwipeRefreshLayout rl) {
    // -1 checks upward scrolling. While the list can still scroll up, the pull scrolls the list
    // instead of refreshing.
    return this.owner.list.canScrollVertically(-1);
  }

  @Override
  public void c() {
    this.owner.onRefresh.invoke();
  }
}
