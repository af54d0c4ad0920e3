/*
 * Continuation for GuildRepository.rejectApplication: on resume it keeps the outcome in result and
 * calls rejectApplication again with two nulls and itself.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RejectApplicationContinuation extends ContinuationImpl {
    public final GuildRepository repository;

    public Object result;

    public int label;

    public RejectApplicationContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit marks this as a resumed call.
        label |= Integer.MIN_VALUE;
        this.result = result;
        return this.repository.rejectApplication(null, null, this);
    }
}
