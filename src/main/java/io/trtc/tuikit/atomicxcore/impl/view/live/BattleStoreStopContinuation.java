/*
 * Lets the observeBattleUsers routine resume. It stores the delivered result, flags the label, and
 * calls the static method again with this object as its continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.BattleStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation for the suspending LiveCoreViewSync.observeBattleUsers call. */
public final class BattleStoreStopContinuation
extends ContinuationImpl {
    public Object result;
    public int label;
    public final LiveCoreViewSync liveCoreViewSync;

    public BattleStoreStopContinuation(LiveCoreViewSync liveCoreViewSync, ContinuationImpl completion) {
        super(completion);
        this.liveCoreViewSync = liveCoreViewSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in the sign bit and keeps the low bits: a label of 2 becomes 2 | 0x80000000, which
        // is -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.liveCoreViewSync.observeBattleUsers((BattleStore) null, this);
    }
}
