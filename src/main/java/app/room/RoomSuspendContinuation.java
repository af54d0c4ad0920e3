package app.room;

/**
 * Every instance keeps the RoomManager it was built with and hands itself back to that manager's
 * enterRoomSafely.
 */
public final class RoomSuspendContinuation extends Fa.c_2 {
    public Object result;
    public int label;
    public final RoomManager roomManager;

    public RoomSuspendContinuation(RoomManager roomManager, Da.d_2 continuation) {
        super(continuation);
        this.roomManager = roomManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the lower bits unchanged. The placeholder null and
        // false arguments are passed along with this object.
        this.label |= Integer.MIN_VALUE;
        return this.roomManager.enterRoomSafely(null, null, false, null, this);
    }
}
