/*
 * Holds the suspension state of RoomParticipantStoreImpl.fetchScheduledAttendees. savedManager,
 * stateRef and userId keep that function's locals across a suspension point. invokeSuspend stores
 * the delivered result and calls back into the function with this object.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomManagerContinuationA extends ContinuationImpl {
    public final RoomParticipantStoreImpl manager;
    public RoomParticipantStoreImpl savedManager;
    public ObjectRef stateRef;
    public int continuationState;
    public String userId;
    public Object result;

    public RoomManagerContinuationA(RoomParticipantStoreImpl roomParticipantStoreImpl,
                                    ContinuationImpl continuation) {
        super(continuation);
        this.manager = roomParticipantStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result holds the value or failure delivered when the suspended call resumed.
        this.result = obj;
        // Setting the top bit flags this call as a resumption, so the re-entered function
        // continues from its saved state instead of starting fresh.
        this.continuationState |= Integer.MIN_VALUE;
        return RoomParticipantStoreImpl.fetchScheduledAttendees(this.manager, null, this);
    }
}
