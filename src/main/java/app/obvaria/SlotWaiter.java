/*
 * A waiter node owned by a Dispatcher2. It holds an index into the dispatcher's buffer and a
 * continuation. A claim stores the dispatcher's head as the index, and the release resets the
 * waiter and hands the old index to takeSlots.
 */
package app.obvaria;

import flowinternal.Node;

import flowinternal.Owner;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SlotWaiter extends Node {

    public long index;
    public CancellableContinuationImpl continuation;

    @Override
    public final boolean tryClaim(Owner owner) {
        Dispatcher2 dispatcher2 = (Dispatcher2) owner;
        // A non-negative index means the waiter is already claimed, so a second claim fails; -1
        // marks it as free.
        if (this.index >= 0) {
            return false;
        }
        long headIndex = dispatcher2.head;
        // The dispatcher's minIndex is lowered to the head when needed, so it never stays above a
        // live waiter's index.
        if (headIndex < dispatcher2.minIndex) {
            dispatcher2.minIndex = headIndex;
        }
        this.index = headIndex;
        return true;
    }

    @Override
    public final Continuation[] takeContinuations(Owner owner) {
        Dispatcher2 dispatcher2 = (Dispatcher2) owner;
        // The index is read before it is reset to -1, so takeSlots receives the position the
        // waiter held.
        long j = this.index;
        this.index = -1;
        this.continuation = null;
        return dispatcher2.takeSlots(j);
    }
}
