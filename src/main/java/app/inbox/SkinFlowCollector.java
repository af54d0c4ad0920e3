/*
 * Wraps an upstream Flow so that each collection passes values through a SeatFlowMapper before the
 * downstream collector sees them. The mode set at construction picks the mapper's configuration:
 * mode 0 uses 0, mode 1 uses 9, and any other mode uses 10. A new mapper is made on each collect
 * call, so separate collections do not share one.
 */
package app.inbox;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class SkinFlowCollector implements Flow {
    public final int mode;
    public final Flow flow;

    public SkinFlowCollector(Flow flow2, int i) {
        this.mode = i;
        this.flow = flow2;
    }

    @Override // Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each mode wraps the downstream collector in a differently configured mapper.
        switch (this.mode) {
            case 0:
                SeatFlowMapper seatFlowMapper = new SeatFlowMapper(flowCollector, 0);
                Object obj = this.flow.collect(seatFlowMapper, continuation);
                // Returns the suspended marker unchanged so the caller suspends too. Otherwise
                // collection has finished and Unit is returned.
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            case 1:
                SeatFlowMapper seatFlowMapper2 = new SeatFlowMapper(flowCollector, 9);
                Object collect = this.flow.collect(seatFlowMapper2, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                SeatFlowMapper seatFlowMapper3 = new SeatFlowMapper(flowCollector, 10);
                Object collect2 = this.flow.collect(seatFlowMapper3, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
        }
    }
}
