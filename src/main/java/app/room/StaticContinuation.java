package app.room;

public final class StaticContinuation extends Fa.c_2 {
    public String roomId;
    public Object result;
    public int resumeState;

    /**
     * Stores the result and sets the sign bit of resumeState. It then re-enters leaveRoomRemote
     * with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        Object leaveRoomRemote = RoomManager.leaveRoomRemote(null, null, this);
        return leaveRoomRemote;
    }

    public StaticContinuation(Da.d_2 continuation) {
        super(continuation);
    }
}
