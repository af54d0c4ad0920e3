/*
 * Holds the state of a suspended Flow.collect call on the stored flow. Resuming flags the label
 * and calls collect again with this record.
 */
package app.dradario;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class FlowContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Flow flow;

   public FlowContinuation(Flow flow, Continuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the call as resumed, so collect continues instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return this.flow.collect(null, this);
   }
}
