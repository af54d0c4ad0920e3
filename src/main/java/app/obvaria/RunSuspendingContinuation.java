/*
 * Saved frame for DelegateHolder.runSuspending. It keeps the slot across a suspension and, on
 * resume, calls runSuspending again with null and this frame.
 */
package app.obvaria;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.core.DelegateHolder;

import kotlin.coroutines.Continuation;

import flowinternal.Slot;

public final class RunSuspendingContinuation extends ContinuationImpl {

    public final DelegateHolder owner;
    public Object result;
    public int label;
    public Slot slot;

    public RunSuspendingContinuation(DelegateHolder owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit flags the call as a resumption of this frame.
        label |= Integer.MIN_VALUE;
        return owner.runSuspending(null, this);
    }
}
