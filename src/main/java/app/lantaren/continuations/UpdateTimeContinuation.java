/*
 * Continuation whose invokeSuspend stores the outcome and calls
 * GuildRepository.submitDepartureReview with null, null, false and itself, the same call
 * SubmitDepartureReviewContinuation makes.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateTimeContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public UpdateTimeContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this as a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.submitDepartureReview(null, null, false, this);
    }
}
