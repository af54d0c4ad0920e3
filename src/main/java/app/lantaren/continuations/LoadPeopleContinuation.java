/*
 * Continuation for GuildRepository.loadPeople: on resume it saves the outcome and calls loadPeople
 * again with null objects, zero for the int argument, and itself.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPeopleContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public LoadPeopleContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit marks the call as a resumption.
        label |= Integer.MIN_VALUE;
        this.result = result;
        return this.repository.loadPeople(null, null, null, 0, this);
    }
}
