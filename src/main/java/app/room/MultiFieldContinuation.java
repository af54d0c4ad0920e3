/*
 * Suspension state for RoomManager.createOrEnterRoom. It saves the request, context, room id,
 * extra, payload and the room's name, cover and owner details across suspensions. On resumption it
 * stores the result, sets the sign bit of resumeState and calls createOrEnterRoom again with nine
 * nulls and itself.
 */
package app.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MultiFieldContinuation extends ContinuationImpl {
    public Object request;
    public Object contextArg;
    public String roomId;
    public Object extra;
    public Object payload;
    public String roomName;
    public String coverUrl;
    public String ownerId;
    public String ownerName;
    public String ownerAvatar;
    public Object result;
    public int resumeState;
    public final RoomManager this$0;

    public MultiFieldContinuation(RoomManager roomManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.this$0.createOrEnterRoom(null, null, null, null, null, null, null, null, null, this);
    }
}
