/*
 * Suspension state for the static RoomManager.leaveRoomRemote that saves a room id. On resumption
 * it stores the result, sets the sign bit of resumeState and re-enters leaveRoomRemote with two
 * nulls and itself.
 */
package app.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StaticContinuation extends ContinuationImpl {
    public String roomId;
    public Object result;
    public int resumeState;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return RoomManager.leaveRoomRemote(null, null, this);
    }

    public StaticContinuation(Continuation continuation) {
        super(continuation);
    }
}
