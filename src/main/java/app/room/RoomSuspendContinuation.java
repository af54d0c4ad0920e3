/*
 * A continuation that resumes RoomManager.enterRoomSafely. invokeSuspend stores the result, sets
 * label's top bit and calls enterRoomSafely again with null or false arguments and itself.
 */
package app.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RoomSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RoomManager roomManager;

    public RoomSuspendContinuation(RoomManager roomManager, Continuation continuation) {
        super(continuation);
        this.roomManager = roomManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.roomManager.enterRoomSafely(null, null, false, null, this);
    }
}
