/*
 * Holds the suspension state for SeatFlowMapper.emit: on resume it stores the result, sets the top
 * bit of state, and calls emit again with itself as the continuation.
 */
package app.auction;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.inbox.SeatFlowMapper;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final SeatFlowMapper flow;

    public EmitContinuation(SeatFlowMapper flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
