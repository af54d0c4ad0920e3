package io.trtc.tuikit.atomicxcore.impl.common;

/**
 * A per-room store that follows its room: StoreFactory calls beforeEnterRoom when the room's
 * scene is set, afterEnterRoom with the room's info once it is entered, and leaveRoom when the
 * room is cleared.
 */
public interface RoomLifecycleListener {
    void beforeEnterRoom(String roomID);

    void afterEnterRoom(Object info);

    default void leaveRoom(String roomID) {
    }
}
