package io.trtc.tuikit.atomicxcore.impl.live;

/**
 * Subclasses must implement onWillLeaveRoom, while overriding onDidLeaveRoom is optional.
 */
public abstract class RoomLeaveObserver {
    public abstract void onWillLeaveRoom(String liveID);

    public void onDidLeaveRoom(String liveID) {
        Na.m.f(liveID, "liveID");
    }
}
