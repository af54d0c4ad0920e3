package app.liveroom;

import app.inbox.SeatFlowMapper;

public final class SeatFlowContinuation extends Fa.c_2 {
    public Object result;
    public int label;
    public final SeatFlowMapper mapper;

    public SeatFlowContinuation(SeatFlowMapper seatFlowMapper, Da.d_2 continuation) {
        super(continuation);
        this.mapper = seatFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as a resumption, so the mapper's emit picks
        // up from the saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
