package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Carries an already-mapped RoomInfo; the single stored instance is handed to every listener
 * reached.
 */
public final class RoomEndedNotifier extends Na.o_2 implements Ma.b_2 {
    public final RoomInfo info;

    @Override
    public final Object invoke(Object p1) {
        RoomListener it = (RoomListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onRoomEnded(info);
        return za.o_2.a;
    }

    public RoomEndedNotifier(RoomInfo info) {
        super(1);
        this.info = info;
    }
}
