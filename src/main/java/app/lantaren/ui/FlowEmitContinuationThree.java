/*
 * Continuation for a suspended SeatFlowMapper.emit, resumed by passing control back into emit.
 */
package app.lantaren.ui;

import app.inbox.SeatFlowMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FlowEmitContinuationThree extends ContinuationImpl {
    /**
     * Value the suspended call resumed with.
     */
    public Object result;
    public int label;
    public final SeatFlowMapper mapper;

    public FlowEmitContinuationThree(SeatFlowMapper seatFlowMapper, Continuation continuation) {
        super(continuation);
        this.mapper = seatFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // emit is re-entered with this continuation, which carries the stored result and label, so
        // the item argument is null.
        return this.mapper.emit(null, this);
    }
}
