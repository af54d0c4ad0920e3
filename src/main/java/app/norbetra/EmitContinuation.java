/*
 * Resumes a suspended SeatFlowMapper.emit call. invokeSuspend records the result, flags the state
 * and calls emit again with this continuation.
 */
package app.norbetra;

import app.inbox.SeatFlowMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final SeatFlowMapper emitter;

    public EmitContinuation(SeatFlowMapper emitter, Continuation completion) {
        super(completion);
        this.emitter = emitter;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state; the lower bits keep their value.
        this.state |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
