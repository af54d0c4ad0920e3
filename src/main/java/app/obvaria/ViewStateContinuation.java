/*
 * Saved frame for ViewStateCollector.emit. It keeps the collector and the value across a
 * suspension, and on resume re-enters emit with a null value and this frame.
 */
package app.obvaria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.inbox.ViewStateCollector;

import kotlin.coroutines.Continuation;

public final class ViewStateContinuation extends ContinuationImpl {

    public final ViewStateCollector owner;
    public Object result;
    public int label;
    public FlowCollector collector;
    public Object value;

    public ViewStateContinuation(ViewStateCollector viewStateCollector, Continuation continuation) {
        super(continuation);
        this.owner = viewStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit tells emit that this frame is being resumed rather than passed in by a new
        // caller.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
