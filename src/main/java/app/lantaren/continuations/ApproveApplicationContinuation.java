/*
 * Continuation for GuildRepository.approveApplication: on resume it saves the outcome in result
 * and calls approveApplication again, handing itself over.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApproveApplicationContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public ApproveApplicationContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Setting the sign bit lets the callee tell this resumption apart from a first call.
        label |= Integer.MIN_VALUE;
        this.result = result;
        return this.repository.approveApplication(null, null, this);
    }
}
