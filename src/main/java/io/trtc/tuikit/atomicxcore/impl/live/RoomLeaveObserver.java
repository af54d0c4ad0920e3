/*
 * Subclasses must implement onWillLeaveRoom. onDidLeaveRoom is optional and by default only
 * rejects a null liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import kotlin.jvm.internal.Intrinsics;

public abstract class RoomLeaveObserver {
    public abstract void onWillLeaveRoom(String liveID);

    public void onDidLeaveRoom(String liveID) {
        Intrinsics.checkNotNullParameter(liveID, "liveID");
    }
}
