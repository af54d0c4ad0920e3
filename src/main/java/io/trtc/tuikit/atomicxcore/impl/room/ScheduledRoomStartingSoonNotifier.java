package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds an already-mapped RoomInfo; this one stored object reaches every listener, and this class
 * never converts or copies it.
 */
public final class ScheduledRoomStartingSoonNotifier extends Na.o_2 implements Ma.b_2 {
    public final RoomInfo info;

    @Override
    public final Object invoke(Object p1) {
        RoomListener it = (RoomListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onScheduledRoomStartingSoon(info);
        return za.o_2.a;
    }

    public ScheduledRoomStartingSoonNotifier(RoomInfo info) {
        super(1);
        this.info = info;
    }
}
