/*
 * Wraps a RoomInfo as a one-argument function: applying it to a RoomListener calls
 * onScheduledRoomStartingSoon with the stored info.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ScheduledRoomStartingSoonNotifier extends Lambda implements Function1 {
    public final RoomInfo info;

    @Override
    public final Object invoke(Object p1) {
        RoomListener it = (RoomListener) p1;
        // A null listener throws here, before the callback runs.
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        it.onScheduledRoomStartingSoon(info);
        return Unit.INSTANCE;
    }

    public ScheduledRoomStartingSoonNotifier(RoomInfo info) {
        super(1);
        this.info = info;
    }
}
