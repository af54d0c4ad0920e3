/*
 * Lets the observeLanriTorApplicant routine resume. It saves the delivered result, flags the label,
 * and re-enters the static method with this object as its continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation for the suspending LiveCoreViewSync.observeLanriTorApplicant call. */
public final class LanriTorStoreContinuation
extends ContinuationImpl {
    public Object result;
    public int label;
    public final LiveCoreViewSync liveCoreViewSync;

    public LanriTorStoreContinuation(LiveCoreViewSync liveCoreViewSync, ContinuationImpl completion) {
        super(completion);
        this.liveCoreViewSync = liveCoreViewSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in the top bit and keeps the rest: a label of 1 becomes 1 | 0x80000000, which is
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.liveCoreViewSync.observeLanriTorApplicant((LanriTorStore) null, this);
    }
}
