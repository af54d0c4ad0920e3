/*
 * Continuation that resumes GuildRepository.loadGuildDetail by saving the outcome in result and
 * calling loadGuildDetail again with itself.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadGuildDetailContinuation extends ContinuationImpl {
    public final GuildRepository repository;

    public Object result;

    /**
     * invokeSuspend sets the sign bit of this label on every resume.
     */
    public int label;

    public LoadGuildDetailContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadGuildDetail(null, this);
    }
}
