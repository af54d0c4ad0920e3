/*
 * Suspension state for BelmeNexManager.updateReadyState: invokeSuspend saves the resume result,
 * sets the sign bit of labelBits and re-enters updateReadyState with false and this object. Only
 * room is set at construction.
 */
package app.game.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CompletableDeferred;

public final class ReadyStateContinuation extends ContinuationImpl {
    public boolean enabled;
    public CompletableDeferred joinFlow;
    public final BelmeNexManager room;
    public BelmeNexManager room2;
    public int labelBits;
    public Object result;

    public ReadyStateContinuation(BelmeNexManager belmeNexManager, ContinuationImpl continuation) {
        super(continuation);
        this.room = belmeNexManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.room.updateReadyState(false, this);
    }
}
