/*
 * Continuation for GuildRepository.createGuild; invokeSuspend stores the incoming result and calls
 * createGuild again with null and this object.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateGuildContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public CreateGuildContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.createGuild(null, this);
    }
}
