/*
 * Continuation for GuildRepository.loadMembers; resuming stores the delivered outcome and calls
 * loadMembers again with null and itself.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMembersContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public LoadMembersContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets loadMembers see a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadMembers(null, this);
    }
}
