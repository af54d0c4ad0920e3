/*
 * Continuation for GuildRepository.joinGuild: invokeSuspend keeps the delivered outcome in result,
 * then re-enters joinGuild with this continuation.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JoinGuildContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public JoinGuildContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for joinGuild.
        this.label |= Integer.MIN_VALUE;
        return this.repository.joinGuild(null, this);
    }
}
