// Stand-in for the room engine's co-host implementation class: the in-memory
// TUILiveConnectionManager plus the short static steps the app's dispatch objects run on it.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.List;

public class TUILiveConnectionManagerImpl extends TUILiveConnectionManager {
    public TUILiveConnectionManagerImpl(TUIRoomEngine engine) {
        super(engine);
    }

    public static void d(TUILiveConnectionManagerImpl manager, List<String> roomIdList, TUIRoomDefine.ActionCallback callback) {
        manager.cancelConnectionRequest(roomIdList, callback);
    }

    /** Drops every connection, as when the live ends. */
    public static void h(TUILiveConnectionManagerImpl manager) {
        if (!manager.connectedUsers().isEmpty()) {
            manager.disconnect(null);
        }
    }
}
