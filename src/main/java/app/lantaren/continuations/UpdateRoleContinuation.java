/*
 * Continuation for GuildRepository.updateRole: invokeSuspend records the delivered outcome and
 * re-enters updateRole with three nulls and this object.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateRoleContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public UpdateRoleContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit marks the call as a resumption.
        label |= Integer.MIN_VALUE;
        this.result = result;
        return this.repository.updateRole(null, null, null, this);
    }
}
