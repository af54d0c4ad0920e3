/*
 * Continuation for GuildRepository.submitDepartureReview; resuming stores the outcome and calls it
 * again with null for both object arguments, false for the flag, and itself.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitDepartureReviewContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public SubmitDepartureReviewContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets the callee tell a resume from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.submitDepartureReview(null, null, false, this);
    }
}
