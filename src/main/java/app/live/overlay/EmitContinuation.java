/*
 * Resumption frame for SeatFlowMapper.emit. When the suspended emit finishes, invokeSuspend stores
 * the outcome, sets the sign bit of label and re-enters emit with this frame.
 */
package app.live.overlay;

import app.inbox.SeatFlowMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public final SeatFlowMapper flow;
    public Object result;

    public EmitContinuation(SeatFlowMapper flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
