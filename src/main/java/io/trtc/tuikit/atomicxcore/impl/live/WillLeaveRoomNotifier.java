package io.trtc.tuikit.atomicxcore.impl.live;

/**
 * Action run once per observer to announce the room that is about to be left.
 */
public final class WillLeaveRoomNotifier extends Na.o_2 implements Ma.b_2 {
    public final String roomId;

    public WillLeaveRoomNotifier(String roomId) {
        super(1);
        this.roomId = roomId;
    }

    @Override
    public final Object invoke(Object o1) {
        RoomLeaveObserver it = (RoomLeaveObserver) o1;
        it.onWillLeaveRoom(this.roomId);
        return za.o_2.a;
    }
}
