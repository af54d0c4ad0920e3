/*
 * Captures a room ID and, when invoked with a RoomLeaveObserver, calls its onWillLeaveRoom with
 * that ID. An argument of any other type throws ClassCastException.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class WillLeaveRoomNotifier extends Lambda implements Function1 {
    public final String roomId;

    public WillLeaveRoomNotifier(String roomId) {
        super(1);
        this.roomId = roomId;
    }

    @Override
    public final Object invoke(Object o1) {
        RoomLeaveObserver it = (RoomLeaveObserver) o1;
        it.onWillLeaveRoom(this.roomId);
        return Unit.INSTANCE;
    }
}
