/*
 * Continuation for GuildRepository.loadHotRooms: on resume it keeps the outcome in result and
 * re-enters loadHotRooms with this continuation.
 */
package app.lantaren.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadHotRoomsContinuation extends ContinuationImpl {

    public final GuildRepository repository;

    public Object result;

    public int label;

    public LoadHotRoomsContinuation(GuildRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this as a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadHotRooms(null, this);
    }
}
