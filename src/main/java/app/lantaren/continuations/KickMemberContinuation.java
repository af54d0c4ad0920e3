/*
 * Continuation for GuildRepository.kickMember; on resume it stores the outcome and calls
 * kickMember again, passing null for both other arguments.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KickMemberContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public KickMemberContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.kickMember(null, null, this);
    }
}
