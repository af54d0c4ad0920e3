/*
 * Suspension state for RoomGameLifecycle.applySnapshot: invokeSuspend saves the resume result,
 * sets the sign bit of flags and re-enters applySnapshot with null, false and this object. Only
 * room is set at construction; force, savedInt, room2 and roomGame start at defaults.
 */
package app.game.room;

import com.brinobex.voice.core.network.RoomGameDto;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomDestroyContinuation extends ContinuationImpl {
    public int flags;
    public boolean force;
    public int savedInt;
    public final RoomGameLifecycle room;
    public RoomGameLifecycle room2;
    public RoomGameDto roomGame;
    public Object result;

    public RoomDestroyContinuation(RoomGameLifecycle belmeNexManager, ContinuationImpl continuation) {
        super(continuation);
        this.room = belmeNexManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.room.applySnapshot(null, false, this);
    }
}
