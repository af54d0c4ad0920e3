/*
 * Resume state for LiveCoreViewSync.observeSeatList, kept in result and label. invokeSuspend
 * records the resumed value and calls the method again with this continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SelsaRaStoreContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final LiveCoreViewSync owner;

    public SelsaRaStoreContinuation(LiveCoreViewSync owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Passes null as the SelsaRaStore because a resumed call continues from this object's
        // state.
        return owner.observeSeatList((SelsaRaStore) null, this);
    }
}
