/*
 * Continuation for GuildRepository.loadDataCenter: when resumed it stores the outcome and
 * re-enters loadDataCenter, passing null for the two leading arguments.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadDataCenterContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public LoadDataCenterContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit tells loadDataCenter this is a resumed call.
        label |= Integer.MIN_VALUE;
        this.result = result;
        return this.repository.loadDataCenter(null, null, this);
    }
}
