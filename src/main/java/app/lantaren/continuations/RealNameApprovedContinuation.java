/*
 * Continuation for GuildRepository.isRealNameApproved, which takes no other argument; resuming
 * stores the outcome and calls that method again with this object.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RealNameApprovedContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public RealNameApprovedContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit flags the call as a resumption.
        label |= Integer.MIN_VALUE;
        this.result = result;
        return this.repository.isRealNameApproved(this);
    }
}
