package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

import java.util.List;

/** The connection-list event's observer call: the connected rooms go on unchanged. */
public final class ConnectedRoomsObserverCall {
    private ConnectedRoomsObserverCall() {
    }

    public static void notifyObserver(List roomList, LiveCoreViewDefine.ConnectionObserver observer) {
        LiveConnectionObserverAdapter.notifyConnectedRoomsUpdated(roomList, observer);
    }
}
