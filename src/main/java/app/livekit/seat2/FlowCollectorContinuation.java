/*
 * Keeps the label and result of a suspended SeatFlowMapper.emit call so that emit can be
 * re-entered with them.
 */
package app.livekit.seat2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.inbox.SeatFlowMapper;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public final SeatFlowMapper collector;
    public int label;
    public Object result;

    public FlowCollectorContinuation(SeatFlowMapper seatFlowMapper, Continuation continuation) {
        super(continuation);
        this.collector = seatFlowMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before emit is re-entered with this object and the stored
        // result. This is the Kotlin suspend convention for flagging a resumption.
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
