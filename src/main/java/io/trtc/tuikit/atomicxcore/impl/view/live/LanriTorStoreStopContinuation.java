package io.trtc.tuikit.atomicxcore.impl.view.live;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;

/**
 * Resume state for LiveCoreViewSync.observeLanriTorConnected. On re-entry the store argument is
 * null; only owner and this continuation carry state.
 */
public final class LanriTorStoreStopContinuation extends ContinuationImpl {
  public Object result;
  
  public int label;
  
  public final LiveCoreViewSync owner;
  
  public LanriTorStoreStopContinuation(LiveCoreViewSync owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object value) {
    this.result = value;
    // mark the continuation as resumed before re-entering the suspend function
    this.label |= 0x80000000;
    return this.owner.observeLanriTorConnected((LanriTorStore)null, this);
  }
}
