/*
 * Continuation for GuildRepository.loadApplications; invokeSuspend saves the delivered outcome in
 * result and calls loadApplications again with this object.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadApplicationsContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    /**
     * Outcome of the awaited step, value or failure, as handed to invokeSuspend.
     */
    public Object result;

    public int label;

    public LoadApplicationsContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadApplications(null, this);
    }
}
