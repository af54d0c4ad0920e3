// Stand-in for the room engine's live layout implementation class: keeps the layout each live
// was given, as JSON, for the app's dispatch objects that set and reset it.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.HashMap;
import java.util.Map;

public class TUILiveLayoutManagerImpl {
    private final Map<String, String> layouts = new HashMap<>();

    /** Forgets every layout, as when the live ends. */
    public static void a(TUILiveLayoutManagerImpl manager) {
        manager.layouts.clear();
    }

    public static void b(TUILiveLayoutManagerImpl manager, String roomId, String layoutJson, TUIRoomDefine.ActionCallback callback) {
        if (TUIRoomEngine.findRoom(roomId) == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "live " + roomId + " does not exist");
            return;
        }
        manager.layouts.put(roomId, layoutJson);
        TUIRoomEngine.succeed(callback);
    }
}
