/*
 * Suspension state for RoomManager.exitLiveKitRoom that keeps the manager and room id. On
 * resumption it stores the result, sets the sign bit of resumeState and re-enters exitLiveKitRoom
 * with two nulls and itself.
 */
package app.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomStateContinuation extends ContinuationImpl {
    public RoomManager manager;
    public String roomId;
    public Object result;
    public int resumeState;
    public final RoomManager this$0;

    public RoomStateContinuation(RoomManager roomManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.this$0.exitLiveKitRoom(null, null, this);
    }
}
