/*
 * Flow that forwards collection to an upstream StateFlow through a SeatFlowMapper wrapped around
 * the downstream collector. The mapper gets code 4 for case index 0 and code 11 for any other
 * index.
 */
package app.lantaren.ui;

import app.inbox.SeatFlowMapper;
import app.obvaria.Flow;
import kotlinx.coroutines.flow.StateFlow;
import app.obvaria.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class WrappedFlow implements Flow {
    public final int caseIndex;
    public final StateFlow upstream;

    public WrappedFlow(StateFlow upstream, int caseIndex) {
        this.caseIndex = caseIndex;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        if (this.caseIndex != 0) {
            result = this.upstream.collect(new SeatFlowMapper(collector, 11), continuation);
            // The suspension marker is passed up so the caller suspends. Any other result means
            // collection finished and becomes Unit.
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
        }
        result = this.upstream.collect(new SeatFlowMapper(collector, 4), continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
}
