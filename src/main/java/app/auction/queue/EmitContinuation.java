/*
 * Holds the suspended state of SeatFlowMapper.emit. On resume it stores the result and calls emit
 * again, passing itself, so emit can continue from the saved label.
 */
package app.auction.queue;

import app.inbox.SeatFlowMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SeatFlowMapper source;

    public EmitContinuation(SeatFlowMapper seatFlowMapper, Continuation continuation) {
        super(continuation);
        this.source = seatFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // emit reads the resumed value from result, so it must be stored before re-entering.
        this.result = obj;
        // Mark the suspended call as resuming before re-entering emit
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
