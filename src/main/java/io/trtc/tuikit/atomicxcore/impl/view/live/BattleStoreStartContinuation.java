/*
 * Lets the observeCurrentBattleInfo routine resume. It keeps the last result and a label, and on
 * resumption it re-enters the static method with itself as the continuation.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.BattleStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation for the suspending LiveCoreViewSync.observeCurrentBattleInfo call. */
public final class BattleStoreStartContinuation
extends ContinuationImpl {
    public Object result;
    public int label;
    public final LiveCoreViewSync liveCoreViewSync;

    public BattleStoreStartContinuation(LiveCoreViewSync liveCoreViewSync, ContinuationImpl completion) {
        super(completion);
        this.liveCoreViewSync = liveCoreViewSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit and keeps the rest: label 1 becomes 1 | 0x80000000, which is
        // -2147483647 as an int.
        this.label |= Integer.MIN_VALUE;
        return this.liveCoreViewSync.observeCurrentBattleInfo((BattleStore) null, this);
    }
}
