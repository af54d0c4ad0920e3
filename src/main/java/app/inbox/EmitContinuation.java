/*
 * Keeps the suspended state of SeatFlowMapper.emit so it can resume. invokeSuspend stores the
 * resume value, sets the sign bit of label and calls emit again with this object.
 */
package app.inbox;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SeatFlowMapper emitter;

    public EmitContinuation(SeatFlowMapper seatFlowMapper, Continuation continuation) {
        super(continuation);
        this.emitter = seatFlowMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so emit continues from the saved label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
