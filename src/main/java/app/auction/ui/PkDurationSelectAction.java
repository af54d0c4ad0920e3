/*
 * One-argument callback whose behaviour depends on which constructor built it. The arity
 * constructor gives type 0, which only checks a PkDurationOpt argument for null. The fragment
 * constructor gives type 1, which checks an AuctionBidGiftView and shows a pending toast. Both
 * return Unit.
 */
package app.auction.ui;

import ui.home.DesignPageFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.AuctionBidGiftView;
import com.brinobex.voice.core.network.PkDurationOpt;

import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PkDurationSelectAction extends Lambda implements Function1 {
  /**
   * INSTANCE has type 0, which only runs Intrinsics.f on its PkDurationOpt argument.
   */
  public static final PkDurationSelectAction INSTANCE = new PkDurationSelectAction(1);

  public final int type;

  public PkDurationSelectAction(int arity) {
    super(arity);
    this.type = 0;
  }

  /**
   * The fragment is not stored and serves only to select type 1.
   */
  public PkDurationSelectAction(DesignPageFragment fragment) {
    super(1);
    this.type = 1;
  }

  public final Object invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    switch (this.type) {
      case 0:
        Intrinsics.checkNotNullParameter((PkDurationOpt)argument, "it");
        return unit;
      default:
    }
    // A non-null argument of another class makes this cast throw ClassCastException before the
    // toast is shown.
    Intrinsics.checkNotNullParameter((AuctionBidGiftView)argument, "it");
    Set set = AuctionViewBinder.auctionSerials;
    AuctionViewBinder.showToast(R.string.ui_play_pending);
    return unit;
  }
}
