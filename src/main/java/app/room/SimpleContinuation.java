/*
 * Suspension state for RoomManager.refreshSelfProfile that keeps two RoomManager references. On
 * resumption it stores the result, sets the sign bit of resumeState and calls refreshSelfProfile
 * again with itself.
 */
package app.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleContinuation extends ContinuationImpl {
    public RoomManager manager;
    public RoomManager context;
    public Object result;
    public int resumeState;
    public final RoomManager this$0;

    public SimpleContinuation(RoomManager roomManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.this$0.refreshSelfProfile(this);
    }
}
