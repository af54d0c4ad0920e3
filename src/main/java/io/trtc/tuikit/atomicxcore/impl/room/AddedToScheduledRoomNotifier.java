package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Takes an already-mapped RoomInfo, so no conversion runs per listener; every listener receives
 * this same stored instance.
 */
public final class AddedToScheduledRoomNotifier extends Na.o_2 implements Ma.b_2 {
    public final RoomInfo info;

    @Override
    public final Object invoke(Object p1) {
        RoomListener it = (RoomListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onAddedToScheduledRoom(info);
        return za.o_2.a;
    }

    public AddedToScheduledRoomNotifier(RoomInfo info) {
        super(1);
        this.info = info;
    }
}
