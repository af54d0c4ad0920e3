/*
 * Wraps an ownership handover as a one-argument function. It stores the previous and the new owner
 * and replays them into onOwnerChanged on whichever listener it is invoked with.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OwnerChangedEvent
        extends Lambda<Unit>
        implements Function1<RoomParticipantListener, Unit> {
    public final RoomUser newOwner;
    public final RoomUser oldOwner;

    /**
     * Parameter order is old owner first, then new owner, even though the fields are declared the
     * other way round. Swapping arguments here would reverse the event.
     */
    public OwnerChangedEvent(RoomUser oldOwner, RoomUser newOwner) {
        super(1);
        this.oldOwner = oldOwner;
        this.newOwner = newOwner;
    }

    @Override
    public final Unit invoke(RoomParticipantListener notify) {
        RoomParticipantListener $this$notify = notify;
        Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
        // Forwarded in the same order: old, then new.
        $this$notify.onOwnerChanged(this.oldOwner, this.newOwner);
        return Unit.INSTANCE;
    }
}
