/*
 * A collector slot of a ValueFlowImpl whose single atomic field _state shows whether it is in use.
 * Null means free, and a claim stores StateFlowFactory.NONE. Releasing sets the field back to null
 * and returns the shared empty continuation array, so releasing this slot resumes nothing.
 */
package app.obvaria;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

import flowinternal.Empty;

import flowinternal.Node;

import flowinternal.Owner;

public final class StateSlot extends Node {

    /**
     * The name passed to newUpdater must match the volatile field _state, or class initialization
     * fails.
     */
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateSlot.class, Object.class, "_state");
    private volatile Object _state;

    @Override
    public final boolean tryClaim(Owner owner) {
        ValueFlowImpl flow = (ValueFlowImpl) owner;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = UPDATER;
        // A claim succeeds only when the state is null, so a slot already holding NONE or any
        // other value is refused.
        if (atomicReferenceFieldUpdater.get(this) != null) {
            return false;
        }
        atomicReferenceFieldUpdater.set(this, StateFlowFactory.NONE);
        return true;
    }

    @Override
    public final Continuation[] takeContinuations(Owner owner) {
        ValueFlowImpl flow = (ValueFlowImpl) owner;
        UPDATER.set(this, null);
        return Empty.EMPTY_RESUMES;
    }
}
