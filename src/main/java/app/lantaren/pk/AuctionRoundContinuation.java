/*
 * Keeps the locals of AuctionRoomManager.fetchAuctionSnapshot across a suspension; invokeSuspend
 * stores the resumed result, sets the sign bit of label, and re-enters fetchAuctionSnapshot with
 * this same frame.
 */
package app.lantaren.pk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuctionRoundContinuation extends ContinuationImpl {
   public String userId;
   public AuctionRoomManager manager;
   public long sessionId;
   public Object result;
   // The sign bit marks a resumed call.
   public int label;

   public AuctionRoundContinuation(Continuation continuation) {
      super(continuation);
   }

   @Override public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return AuctionRoomManager.INSTANCE.fetchAuctionSnapshot(this);
   }
}
