/*
 * Flow that collects its upstream through a SeatFlowMapper wrapping the downstream collector. The
 * mapper is built with mode 2 for variant 0 and mode 13 for any other variant.
 */
package app.lantaren.ui;

import app.inbox.SeatFlowMapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class FlowCollectorAdapter implements Flow {
    public final int variant;
    /**
     * The upstream flow that is collected, despite its name.
     */
    public final Flow collector;

    public FlowCollectorAdapter(Flow flow, int i) {
        this.variant = i;
        this.collector = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                SeatFlowMapper mapper = new SeatFlowMapper(flowCollector, 2);
                Object objCollect = this.collector.collect(mapper, continuation);
                // A suspension is passed on unchanged. Otherwise Unit.INSTANCE is returned.
                return objCollect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect;
            }
            default: {
                // Every variant other than 0 lands here, with only the mapper mode differing from
                // case 0.
                SeatFlowMapper mapper = new SeatFlowMapper(flowCollector, 13);
                Object objCollect2 = this.collector.collect(mapper, continuation);
                return objCollect2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect2;
            }
        }
    }
}
