// Stand-in for the room engine's live-list implementation class: the in-memory TUILiveListManager
// plus the short static steps the app's dispatch objects run on it.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;

public class TUILiveListManagerImpl extends TUILiveListManager {
    public TUILiveListManagerImpl(TUIRoomEngine engine) {
        super(engine);
    }

    private static boolean ok(TUICommonDefine.Error error) {
        return error == TUICommonDefine.Error.SUCCESS;
    }

    public static void p(TUILiveListManagerImpl manager, LiveInfo liveInfo, LiveInfoCallback callback) {
        manager.startLive(liveInfo, callback);
    }

    public static void l(TUILiveListManagerImpl manager, String roomId, LiveStatisticsCallback callback) {
        manager.getLiveStatistics(roomId, callback);
    }

    public static void n(TUILiveListManagerImpl manager, String cursor, int count, LiveInfoListCallback callback) {
        manager.fetchLiveList(cursor, count, callback);
    }

    /** Applies one modify flag (by its ordinal) of a live's details. */
    public static void c(TUILiveListManagerImpl manager, LiveInfo liveInfo, int flag, TUIRoomDefine.ActionCallback callback) {
        ArrayList<LiveModifyFlag> flags = new ArrayList<>();
        flags.add(LiveModifyFlag.values()[flag]);
        manager.setLiveInfo(liveInfo, flags, callback);
    }

    public static void f(TUILiveListManagerImpl manager, LiveStatisticsCallback callback, TUICommonDefine.Error error,
            String message, String data) {
        if (ok(error)) {
            manager.getLiveStatistics(manager.engine.currentRoom() != null ? manager.engine.currentRoom().info.roomId : "", callback);
        } else if (callback != null) {
            callback.onError(error, message);
        }
    }

    public static void o(TUILiveListManagerImpl manager, StopLiveCallback callback, TUICommonDefine.Error error,
            String message, String data) {
        if (ok(error)) {
            manager.stopLive(callback);
        } else if (callback != null) {
            callback.onError(error, message);
        }
    }

    public static void b(TUILiveListManagerImpl manager, TUIRoomDefine.ActionCallback callback, TUICommonDefine.Error error,
            String message, String data) {
        if (callback == null) {
            return;
        }
        if (ok(error)) {
            callback.onSuccess();
        } else {
            callback.onError(error, message);
        }
    }

    public static void h(TUILiveListManagerImpl manager, TUIRoomDefine.PlayCallback callback, TUICommonDefine.Error error,
            String message, String data) {
        if (callback == null) {
            return;
        }
        if (ok(error)) {
            callback.onPlaying(data);
        } else {
            callback.onPlayError(data, error, message);
        }
    }
}
