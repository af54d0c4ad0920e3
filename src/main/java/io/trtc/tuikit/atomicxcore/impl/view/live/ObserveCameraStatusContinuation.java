/*
 * Lets the observeCameraStatus routine resume. It records the incoming result, flags the label,
 * and calls the static method again with itself as the continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation for the suspending LiveCoreViewSync.observeCameraStatus call. */
public final class ObserveCameraStatusContinuation
extends ContinuationImpl {
    public Object result;
    public int label;
    public final LiveCoreViewSync liveCoreViewSync;

    public ObserveCameraStatusContinuation(LiveCoreViewSync liveCoreViewSync, ContinuationImpl completion) {
        super(completion);
        this.liveCoreViewSync = liveCoreViewSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits: a label of 3 becomes 3 | 0x80000000, which
        // is -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.liveCoreViewSync.observeCameraStatus((DeviceStore) null, this);
    }
}
