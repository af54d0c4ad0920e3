package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

import java.util.List;

/** The seat-list event's observer call: the three user lists go on unchanged. */
public final class ConnectedUsersObserverCall {
    private ConnectedUsersObserverCall() {
    }

    public static void notifyObserver(List userInfos, List joinUserList, List leaveUserList, LiveCoreViewDefine.ConnectionObserver observer) {
        RoomObserverAdapter.notifyConnectedUsersUpdated(userInfos, joinUserList, leaveUserList, observer);
    }
}
