/*
 * Suspension state for the fragment's mic-status query. When resumed, it stores the result, sets
 * the sign bit of label to mark a resumption, and calls the query again with itself as the
 * continuation.
 */
package app.moment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedRefreshContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SquareVideoFragment fragment;

   public FeedRefreshContinuation(SquareVideoFragment fragment, ContinuationImpl completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.fragment.queryMicStatus$atomicxcore_release(null, this);
   }
}
