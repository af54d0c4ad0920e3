/*
 * Provides Kotlin one-argument function objects that ignore their argument and return Unit. The
 * three shared instances differ only in kind.
 */
package app.order;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 空操作的单参回调，参数分别为订单行、字符串、订单行。
 */
public final class OrderCallbackStub extends Lambda implements Function1 {
  public static final OrderCallbackStub ROW_CHECK = new OrderCallbackStub(1, 0);
  public static final OrderCallbackStub TEXT_CHECK = new OrderCallbackStub(1, 1);
  public static final OrderCallbackStub ROW_CHECK_ALT = new OrderCallbackStub(1, 2);

  /**
   * kind is not read by invoke, so all three instances behave the same.
   */
  public final int kind;

  public OrderCallbackStub(int arity, int kind) {
    super(arity);
    this.kind = kind;
  }

  /**
   * Returns Unit.INSTANCE for any argument, including null.
   */
  @Override
  public Object invoke(Object arg) {
    return Unit.INSTANCE;
  }
}
