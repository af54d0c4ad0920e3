/*
 * Saved frame for StateFlowFactory.collectSource. It keeps the collector, source, cursor slot and
 * flag between suspensions, and on resume calls collectSource again with null, null and false,
 * passing this frame as the continuation.
 */
package app.obvaria;

import channels.ChannelCursor;

import channels.Source;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends ContinuationImpl {

    public boolean flag;
    public FlowCollector collector;
    public Source source;
    public Object result;
    public int label;
    public ChannelCursor slot;

    public CollectContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit flags a resumption, so collectSource reuses this frame instead of starting
        // a fresh call.
        label |= Integer.MIN_VALUE;
        return StateFlowFactory.collectSource(null, null, false, this);
    }
}
