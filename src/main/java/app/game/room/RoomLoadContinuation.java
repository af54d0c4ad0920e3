/*
 * Resumes BelmeNexManager.updateInState after a suspension: invokeSuspend records the resumed
 * value in result, sets the sign bit of label and calls updateInState again with false and this
 * continuation.
 */
package app.game.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomLoadContinuation extends ContinuationImpl {
    public Object result;
    public final BelmeNexManager owner;
    public int label;
    public BelmeNexManager room;

    public RoomLoadContinuation(BelmeNexManager belmeNexManagerHost, ContinuationImpl completion) {
        super(completion);
        this.owner = belmeNexManagerHost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateInState(false, this);
    }
}
