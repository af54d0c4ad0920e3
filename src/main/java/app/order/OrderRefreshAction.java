/*
 * Provides zero-argument callbacks for the order list. kind 0 always calls reload(true). Any other
 * kind calls reload(false), but only when the list has not reached its end and no load job is
 * running.
 */
package app.order;

import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * 订单列表的无参回调：
 * <ul>
 *   <li>{@code 0} — 重新加载列表
 *   <li>其他 — 未到末尾且没有进行中的加载任务时继续加载
 * </ul>
 */
public final class OrderRefreshAction extends Lambda implements Function0 {
  public final int kind;
  public final OrderListFragment owner;

  public OrderRefreshAction(OrderListFragment owner, int kind) {
    super(0);
    this.owner = owner;
    this.kind = kind;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
        owner.reload(true);
        return Unit.INSTANCE;
      default:
        // Guarding on endReached and an active loadJob keeps repeated triggers from starting
        // overlapping loads or loading past the end.
        if (!owner.endReached) {
          Job job = owner.loadJob;
          if (job == null || !job.isActive()) {
            owner.reload(false);
          }
        }
        return Unit.INSTANCE;
    }
  }
}
