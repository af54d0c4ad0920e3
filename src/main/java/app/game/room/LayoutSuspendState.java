/*
 * Continuation object for RoomGameLifecycle.fetchSnapshot. When resumed, invokeSuspend stores the
 * resumed value in result, sets the sign bit of resultLabel and calls fetchSnapshot again with
 * this same object, so that call continues from the saved state instead of starting fresh.
 */
package app.game.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LayoutSuspendState extends ContinuationImpl {
    public Object result;
    public int resultLabel;
    public RoomGameLifecycle parentState;
    public final RoomGameLifecycle owner;

    public LayoutSuspendState(RoomGameLifecycle owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object args) {
        this.result = args;
        this.resultLabel |= Integer.MIN_VALUE;
        return owner.fetchSnapshot(this);
    }
}
