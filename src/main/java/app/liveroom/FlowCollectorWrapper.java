/*
 * Wraps an upstream flow so that, on collection, each upstream value passes through a
 * SeatFlowMapper before reaching the downstream collector. mode chooses the mapper's variant: 0
 * passes 5, and any other value passes 12.
 */
package app.liveroom;

import app.inbox.SeatFlowMapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class FlowCollectorWrapper implements Flow {
    public final int mode;
    public final Flow upstream;

    public FlowCollectorWrapper(Flow upstream, int i) {
        this.mode = i;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0: {
                SeatFlowMapper seatFlowMapper = new SeatFlowMapper(flowCollector, 5);
                Object collect = this.upstream.collect(seatFlowMapper, continuation);
                // COROUTINE_SUSPENDED is passed up so the caller knows collection is still in
                // progress; any other result means the upstream has completed, which is reported
                // as Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            default: {
                SeatFlowMapper seatFlowMapper = new SeatFlowMapper(flowCollector, 12);
                Object collect = this.upstream.collect(seatFlowMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }
    }
}
