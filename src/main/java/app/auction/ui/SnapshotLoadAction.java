/*
 * Rebinds an auction view to a freshly built mock snapshot. Each invoke creates a snapshot with
 * AuctionViewBinder.createMockSnapshot, stores it in the shared ObjectRef, then calls
 * bindAuctionSnapshot with that same ref, so every holder of the ref sees the new value. Type 0
 * builds a BIDDING snapshot with both flags true, and every other type builds an IDLE snapshot
 * with both flags false.
 */
package app.auction.ui;

import ui.home.DesignPageFragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.view.View;

import com.brinobex.voice.core.network.AuctionSnapshot;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SnapshotLoadAction extends Lambda implements Function0 {
  public final int type;
  public final ObjectRef snapshotRef;
  public final View view;
  public final DesignPageFragment fragment;

  public SnapshotLoadAction(int type, DesignPageFragment fragment, ObjectRef snapshotRef, View view) {
    super(0);
    this.type = type;
    this.snapshotRef = snapshotRef;
    this.view = view;
    this.fragment = fragment;
  }

  public final Object invoke() {
    switch (this.type) {
      default:
        AuctionSnapshot snapshot = AuctionViewBinder.createMockSnapshot("IDLE", false, false);
        // The snapshot is stored before the bind call, which is passed the ref rather than the
        // snapshot itself.
        this.snapshotRef.element = snapshot;
        AuctionViewBinder.bindAuctionSnapshot(this.fragment, this.view, this.snapshotRef);
        return Unit.INSTANCE;
      case 1:
        snapshot = AuctionViewBinder.createMockSnapshot("IDLE", false, false);
        this.snapshotRef.element = snapshot;
        AuctionViewBinder.bindAuctionSnapshot(this.fragment, this.view, this.snapshotRef);
        return Unit.INSTANCE;
      // Case 0 has no body, so it leaves the switch and runs the BIDDING branch below.
      case 0:
    }
    AuctionSnapshot snapshot = AuctionViewBinder.createMockSnapshot("BIDDING", true, true);
    this.snapshotRef.element = snapshot;
    AuctionViewBinder.bindAuctionSnapshot(this.fragment, this.view, this.snapshotRef);
    return Unit.INSTANCE;
  }
}
