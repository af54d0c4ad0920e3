/*
 * Suspension state for the fragment's recommended-videos load. When resumed, it stores the result,
 * sets the sign bit of label to mark a resumption, and calls the load again with itself as the
 * continuation.
 */
package app.moment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SquareVideoFragment fragment;

   public FeedLoadContinuation(SquareVideoFragment fragment, ContinuationImpl completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.fragment.loadRecommendVideos$atomicxcore_release(null, this);
   }
}
