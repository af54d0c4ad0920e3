package app.auction.ui;

import ui.home.DesignPageFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.profile.ProfilePageHelper;
import app.profile.RelativeAdapter;

import app.auction.AuctionRankDialog;
import app.auction.NoOpAction;

import androidx.fragment.app.FragmentActivity;

import com.brinobex.voice.core.network.AuctionSnapshot;

import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * snapshotRef.element is cast to an AuctionSnapshot for type 0 and to a RelativeAdapter for other types.
 * The caller must fill it to match the type.
 */
public final class AuctionResultAction extends Lambda implements Function0 {
  public final int type;
  public final DesignPageFragment fragment;
  public final ObjectRef snapshotRef;

  public AuctionResultAction(int type, DesignPageFragment fragment, ObjectRef snapshotRef) {
    super(0);
    this.type = type;
    this.fragment = fragment;
    this.snapshotRef = snapshotRef;
  }

  public final Object invoke() {
    switch (this.type) {
      case 0:
        Unit result = Unit.INSTANCE;
        FragmentActivity activity = this.fragment.getActivity();
        // With no attached activity, the dialog is skipped but the result is still returned.
        if (activity != null)
          (new AuctionRankDialog(activity, NoOpAction.instance)).show((AuctionSnapshot)this.snapshotRef.element);
        return result;
      default:
    }
    Unit unit = Unit.INSTANCE;
    Set keys = ProfilePageHelper.cachedKeys;
    Object adapter = this.snapshotRef.element;
    // An unset adapter goes to Intrinsics.o and then throws, so the list load never runs with null.
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }
    ProfilePageHelper.loadRelativeList(this.fragment, (RelativeAdapter)adapter);
    return unit;
  }
}
