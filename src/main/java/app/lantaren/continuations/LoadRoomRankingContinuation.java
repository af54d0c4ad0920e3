/*
 * Continuation for GuildRepository.loadRoomRanking; invokeSuspend records the outcome and
 * re-enters loadRoomRanking with two nulls and this object.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadRoomRankingContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public LoadRoomRankingContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit tells loadRoomRanking this is a resumed call.
        label |= Integer.MIN_VALUE;
        this.result = result;

        return this.repository.loadRoomRanking(null, null, this);
    }
}
