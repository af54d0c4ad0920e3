package io.trtc.tuikit.atomicxcore.impl.common;

/**
 * A per-room store that follows its room: StoreFactory calls beforeEnterRoom when the room's
 * scene is set, afterEnterRoom with the room's info once it is entered, and leaveRoom when the
 * room is cleared; stores that name that step didLeaveRoom get it through leaveRoom.
 */
public interface RoomLifecycleListener {
    void beforeEnterRoom(String roomID);

    void afterEnterRoom(Object info);

    default void leaveRoom(String roomID) {
        didLeaveRoom(roomID);
    }

    default void didLeaveRoom(String roomID) {
    }
}
