/*
 * Holds the suspended state of LiveCoreViewSync.observeApplicants. When it is resumed, it saves
 * the result, sets the top bit of label, and calls observeApplicants again with itself as the
 * continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;

public final class CoGuestStoreContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LiveCoreViewSync owner;

    public CoGuestStoreContinuation(LiveCoreViewSync liveCoreViewSync, ContinuationImpl completion) {
        super(completion);
        this.owner = liveCoreViewSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.observeApplicants((CoGuestStore) null, this);
    }
}
