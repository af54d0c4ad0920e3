package app.auction.queue;

import app.inbox.SeatFlowMapper;

/**
 * Keeps the value delivered on resumption in result, then re-enters emit with this same
 * continuation instance.
 */
public final class EmitContinuation extends Fa.c_2 {
    public Object result;
    public int label;
    public final SeatFlowMapper source;

    public EmitContinuation(SeatFlowMapper seatFlowMapper, Da.d_2 continuation) {
        super(continuation);
        this.source = seatFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the suspended call as resuming before re-entering emit
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
