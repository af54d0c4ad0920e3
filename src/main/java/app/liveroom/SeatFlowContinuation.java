/*
 * Holds the suspended state of a SeatFlowMapper.emit call. On resume it stores the result, marks
 * label, and calls emit again with itself, so emit can continue from where it stopped.
 */
package app.liveroom;

import app.inbox.SeatFlowMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SeatFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SeatFlowMapper mapper;

    public SeatFlowContinuation(SeatFlowMapper seatFlowMapper, Continuation continuation) {
        super(continuation);
        this.mapper = seatFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags to emit that this continuation is being resumed rather than
        // newly passed in.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
