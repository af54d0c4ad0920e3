/*
 * Supplies shared no-argument Kotlin callbacks that do nothing: for every type value, invoke
 * returns Unit with no side effect.
 */
package app.auction.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DefaultAction extends Lambda implements Function0 {
  /**
   * The three shared instances differ only in type, which changes no result, and each is built
   * with arity 0 to match Function0.
   */
  public static final DefaultAction FIRST = new DefaultAction(0, 0);

  public static final DefaultAction SECOND = new DefaultAction(0, 1);

  public static final DefaultAction THIRD = new DefaultAction(0, 2);

  public final int type;

  public final Object invoke() {
    switch (this.type) {
      default:
        return Unit.INSTANCE;
      case 1:
        return Unit.INSTANCE;
      case 0:
        return Unit.INSTANCE;
    }
  }

  public DefaultAction(int arity, int type) {
    super(arity);
    this.type = type;
  }
}
