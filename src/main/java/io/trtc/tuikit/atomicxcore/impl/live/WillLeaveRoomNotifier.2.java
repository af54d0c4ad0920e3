package io.trtc.tuikit.atomicxcore.impl.live;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applied to each RoomLeaveObserver in turn; every observer is told the same roomId.
 */
public final class WillLeaveRoomNotifier extends Lambda implements Function1 {
    public final String roomId;

    public WillLeaveRoomNotifier(String roomId) {
        super(1);
        this.roomId = roomId;
    }

    @Override
    public final Object invoke(Object p1) {
        RoomLeaveObserver observer = (RoomLeaveObserver) p1;
        observer.onWillLeaveRoom(roomId);
        return Unit.INSTANCE;
    }
}
