/*
 * Saved frame for ValueFlowImpl.collect. It keeps the flow, the last value seen, the collector,
 * the state slot and the job across suspensions, and owner is the flow the frame belongs to.
 * Resuming re-enters owner.collect with a null collector.
 */
package app.obvaria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CollectStateContinuation extends ContinuationImpl {

    public final ValueFlowImpl owner;
    public ValueFlowImpl flow;
    public Object value;
    public FlowCollector collector;
    public Object result;
    public int label;
    public StateSlot stateSlot;
    public Job job;

    public CollectStateContinuation(ValueFlowImpl stateFlow, Continuation continuation) {
        super(continuation);
        this.owner = stateFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption, while the lower bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        // The result of collect is ignored here; this method always returns COROUTINE_SUSPENDED.
        this.owner.collect(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
