/*
 * Continuation for GuildRepository.leaveGuild that, when resumed, records the outcome in result
 * and hands itself back to leaveGuild.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LeaveGuildContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public LeaveGuildContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets leaveGuild recognise a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.leaveGuild(null, this);
    }
}
