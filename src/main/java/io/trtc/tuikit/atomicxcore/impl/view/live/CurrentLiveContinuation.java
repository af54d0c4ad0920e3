/*
 * Stores the result and step label of a suspended LiveCoreViewHelper.collectCurrentLive call. On
 * resume it re-enters that method with a null first argument, leaving the state to this object.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CurrentLiveContinuation extends ContinuationImpl {
  public Object result;
  
  public int label;
  
  public CurrentLiveContinuation(ContinuationImpl continuation) {
    super(continuation);
  }
  
  @Override
  public final Object invokeSuspend(Object value) {
    this.result = value;
    // mark the continuation as resumed before re-entering the suspend function
    this.label |= 0x80000000;
    return LiveCoreViewHelper.collectCurrentLive(null, this);
  }
}
