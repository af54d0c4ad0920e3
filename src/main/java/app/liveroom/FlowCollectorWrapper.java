package app.liveroom;

import app.inbox.SeatFlowMapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollectorWrapper implements hc.e_2 {
    public final int mode;
    public final hc.w_2 upstream;

    public FlowCollectorWrapper(hc.w_2 upstream, int i) {
        this.mode = i;
        this.upstream = upstream;
    }

    @Override
    public final Object m0(hc.f_2 flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0: {
                SeatFlowMapper seatFlowMapper = new SeatFlowMapper(flowCollector, 5);
                Object collect = this.upstream.m0(seatFlowMapper, continuation);
                // COROUTINE_SUSPENDED must be passed back unchanged so the caller suspends; any
                // other completion becomes Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            default: {
                SeatFlowMapper seatFlowMapper = new SeatFlowMapper(flowCollector, 12);
                Object collect = this.upstream.m0(seatFlowMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }
    }
}
