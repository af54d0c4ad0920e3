/*
 * A read-only view of a MutableValueFlow that forwards getValue and collect to it. Both methods
 * cast the wrapped flow to ValueFlowImpl, so wrapping any other implementation throws
 * ClassCastException on first use.
 */
package app.obvaria;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReadOnlyValueFlow implements ValueFlow, Flow {
    public final MutableValueFlow stateFlow;

    public ReadOnlyValueFlow(MutableValueFlow stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object getValue() {
        return ((ValueFlowImpl) this.stateFlow).getValue();
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        ((ValueFlowImpl) this.stateFlow).collect(flowCollector, continuation);
        // The delegate's result is dropped, and collect always reports suspension.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
