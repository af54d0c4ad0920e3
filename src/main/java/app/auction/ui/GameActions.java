/*
 * Bundles the ten callbacks an auction screen invokes into an immutable value with field-wise
 * equality. Nine take no argument and onBid takes one. Click listeners such as ActionClickListener
 * and GiftBidClickListener hold one instance and pick a field to invoke. The constructor rejects
 * null for every field, and hashCode relies on that, since it calls hashCode on each field
 * directly.
 */
package app.auction.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GameActions {
  public final Function0 onGameplay;

  public final Function0 onQueue;

  public final Function0 onRanking;

  public final Function0 onGuestOrSetup;

  public final Function0 onStart;

  public final Function0 onNext;

  public final Function0 onFlop;

  public final Function0 onEnd;

  /**
   * onBid is the only one-argument callback, and GiftBidClickListener passes it the chosen
   * AuctionBidGiftView.
   */
  public final Function1 onBid;

  public final Function0 onMoreGifts;

  /**
   * Two instances are equal only when all ten callbacks pair up under Intrinsics.a, checked in declaration
   * order and stopping at the first mismatch.
   */
  public final boolean equals(Object other) {
    // The identity check returns true before any field is read or compared.
    if (this == other) {
      return true;
    } else if (!(other instanceof GameActions)) {
      return false;
    } else {
      GameActions that = (GameActions)other;
      Function0 ownGameplay = this.onGameplay;

      // The parameter other is reused to hold that.onGameplay, so from here on it no longer refers
      // to the object being compared.
      other = that.onGameplay;
      if (!Intrinsics.areEqual(ownGameplay, other)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onQueue, that.onQueue)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onRanking, that.onRanking)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onGuestOrSetup, that.onGuestOrSetup)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onStart, that.onStart)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onNext, that.onNext)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onFlop, that.onFlop)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onEnd, that.onEnd)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onBid, that.onBid)) {
        return false;
      } else if (!Intrinsics.areEqual(this.onMoreGifts, that.onMoreGifts)) {
        return false;
      } else {
        return true;
      }
    }
  }

  public final int hashCode() {
    // Folds the fields in declaration order with multiplier 31, from onGameplay to onMoreGifts, as
    // h = h * 31 + next. With onGameplay hashing to 1 and onQueue to 2, the first step gives 1 *
    // 31 + 2 = 33. areEqual delegates to equals for non-null values, so instances that compare
    // equal have equal fields and therefore equal hashes.
    return this.onMoreGifts.hashCode() + (this.onBid.hashCode() + (this.onEnd.hashCode() + (this.onFlop.hashCode() + (this.onNext.hashCode() + (this.onStart.hashCode() + (this.onGuestOrSetup.hashCode() + (this.onRanking.hashCode() + (this.onQueue.hashCode() + (this.onGameplay.hashCode() * 31)) * 31) * 31) * 31) * 31) * 31) * 31) * 31) * 31;
  }

  /**
   * hashCode calls hashCode() on every field, so all ten arguments must be non-null. Each one
   * passes through Intrinsics.f under its own name before assignment.
   */
  public GameActions(Function0 onGameplay, Function0 onQueue, Function0 onRanking, Function0 onGuestOrSetup, Function0 onStart, Function0 onNext, Function0 onFlop, Function0 onEnd, Function1 onBid, Function0 onMoreGifts) {
    // The checks run in parameter order, so when several arguments are null the failure names the
    // first one, for example onQueue before onEnd.
    Intrinsics.checkNotNullParameter(onGameplay, "onGameplay");
    Intrinsics.checkNotNullParameter(onQueue, "onQueue");
    Intrinsics.checkNotNullParameter(onRanking, "onRanking");
    Intrinsics.checkNotNullParameter(onGuestOrSetup, "onGuestOrSetup");
    Intrinsics.checkNotNullParameter(onStart, "onStart");
    Intrinsics.checkNotNullParameter(onNext, "onNext");
    Intrinsics.checkNotNullParameter(onFlop, "onFlop");
    Intrinsics.checkNotNullParameter(onEnd, "onEnd");
    Intrinsics.checkNotNullParameter(onBid, "onBid");
    Intrinsics.checkNotNullParameter(onMoreGifts, "onMoreGifts");
    this.onGameplay = onGameplay;
    this.onQueue = onQueue;
    this.onRanking = onRanking;
    this.onGuestOrSetup = onGuestOrSetup;
    this.onStart = onStart;
    this.onNext = onNext;
    this.onFlop = onFlop;
    this.onEnd = onEnd;
    this.onBid = onBid;
    this. onMoreGifts = onMoreGifts;
  }

  /**
   * The output starts with the label Actions rather than the class name. Each callback is printed
   * through its own toString, in field order.
   */
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Actions(onGameplay=");
    builder.append(this.onGameplay);
    builder.append(", onQueue=");
    builder.append(this.onQueue);
    builder.append(", onRanking=");
    builder.append(this.onRanking);
    builder.append(", onGuestOrSetup=");
    builder.append(this.onGuestOrSetup);
    builder.append(", onStart=");
    builder.append(this.onStart);
    builder.append(", onNext=");
    builder.append(this.onNext);
    builder.append(", onFlop=");
    builder.append(this.onFlop);
    builder.append(", onEnd=");
    builder.append(this.onEnd);
    builder.append(", onBid=");
    builder.append(this.onBid);
    builder.append(", onMoreGifts=");
    builder.append(this.onMoreGifts);
    builder.append(')');
    return builder.toString();
  }
}
