/*
 * Keeps the result, step label and owning view for a suspended CallPipView.observeSelfInfo call.
 * Resuming hands this object back to that method, which uses the label to pick up where it paused.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.pip;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipStateContinuation extends ContinuationImpl {
  public Object result;
  
  public int label;
  
  public final CallPipView owner;
  
  public PipStateContinuation(CallPipView owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object value) {
    this.result = value;
    // mark the continuation as resumed before re-entering the suspend function
    this.label |= 0x80000000;
    return CallPipView.observeSelfInfo(this.owner, this);
  }
}
