/*
 * Provides one-argument callbacks for the order list. kind 0 takes a filter string, clears the
 * list and reloads. Any other kind takes an OrderRow and opens its detail page by order number.
 */
package app.order;

import android.content.Context;

import navigation.Navigator;

import com.brinobex.voice.core.network.OrderRow;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.EmptyList;

/**
 * 订单列表的单参回调：
 * <ul>
 *   <li>{@code 0} — 切换筛选条件，清空列表并重新加载
 *   <li>其他 — 点击订单行，打开订单详情
 * </ul>
 */
public final class OrderSelectionAction extends Lambda implements Function1 {
  public final int kind;
  public final OrderListFragment owner;

  public OrderSelectionAction(OrderListFragment owner, int kind) {
    super(1);
    this.owner = owner;
    this.kind = kind;
  }

  @Override
  public Object invoke(Object arg) {
    switch (kind) {
      case 0: {
        // The argument must be a String; any other type throws ClassCastException.
        String next = (String) arg;
        owner.filter = next;
        // The filter is replaced and the rows are cleared before reload(true) runs.
        owner.orders = EmptyList.INSTANCE;
        owner.reload(true);
        return Unit.INSTANCE;
      }
      default: {
        OrderRow o = (OrderRow) arg;
        // requireContext throws if the fragment is not attached to a context.
        Context context = owner.requireContext();
        Navigator.openOrderDetail(context, o.getOrderNo());
        return Unit.INSTANCE;
      }
    }
  }
}
