/*
 * Continuation that resumes GuildRepository.loadGuilds: invokeSuspend stores the outcome in result
 * and calls loadGuilds with itself as the only argument.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListGuildsContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public ListGuildsContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadGuilds(this);
    }
}
