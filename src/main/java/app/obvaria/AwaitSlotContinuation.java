/*
 * Saved frame for Dispatcher2.awaitSlot. Its fields keep that call's collector, dispatcher, waiter
 * and job across a suspension, and label records where to continue. Resuming calls awaitSlot
 * again, passing null for the collector and this frame as the continuation.
 */
package app.obvaria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AwaitSlotContinuation extends ContinuationImpl {

    public final Dispatcher2 owner;
    public FlowCollector collector;
    public Object result;
    public Dispatcher2 dispatcher;
    public int label;
    public SlotWaiter waiter;
    public Job job;

    public AwaitSlotContinuation(Dispatcher2 dispatcher2, Continuation continuation) {
        super(continuation);
        this.owner = dispatcher2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next awaitSlot call as a resumption of this frame; the
        // lower bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        Dispatcher2.awaitSlot(this.owner, null, this);
        // Whatever awaitSlot returned is dropped, and this method always reports suspension.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
