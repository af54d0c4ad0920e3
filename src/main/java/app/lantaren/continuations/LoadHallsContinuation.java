/*
 * Continuation for GuildRepository.loadHalls; invokeSuspend records the outcome and calls
 * loadHalls again with null and this object.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadHallsContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public LoadHallsContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit marks the call as a resumption.
        label |= Integer.MIN_VALUE;
        this.result = result;
        return this.repository.loadHalls(null, this);
    }
}
