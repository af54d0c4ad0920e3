/*
 * Continuation that re-enters SeatController.checkAndJoinGame when it resumes. It stores the
 * incoming result, sets the top bit of flags, and passes itself back in as the continuation.
 */
package app.beltavex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SeatSuspendState extends ContinuationImpl {
    public SeatController presenter;
    public int index;
    public Object result;
    public int flags;
    public final SeatController owner;

    public SeatSuspendState(SeatController owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.checkAndJoinGame(this);
    }
}
