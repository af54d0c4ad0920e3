package app.auction.ui;

import Na.o_2;

public final class DefaultAction extends o_2 implements Ma.a_2 {
  public static final DefaultAction FIRST = new DefaultAction(0, 0);

  public static final DefaultAction SECOND = new DefaultAction(0, 1);

  public static final DefaultAction THIRD = new DefaultAction(0, 2);

  public final int type;

  /**
   * Every type returns the same value, so FIRST, SECOND and THIRD behave identically when invoked.
   */
  public final Object invoke() {
    switch (this.type) {
      default:
        return za.o_2.a;
      case 1:
        return za.o_2.a;
      case 0:
        return za.o_2.a;
    }
  }

  public DefaultAction(int arity, int type) {
    super(arity);
    this.type = type;
  }
}
