// Stand-in for the room engine's live-gift implementation class: the in-memory TUILiveGiftManager
// plus the short static steps the app's dispatch objects run on it.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

public class TUILiveGiftManagerImpl extends TUILiveGiftManager {
    public TUILiveGiftManagerImpl(TUIRoomEngine engine) {
        super(engine);
    }

    public static void a(TUILiveGiftManagerImpl manager, String roomId, int count, TUIRoomDefine.ActionCallback callback) {
        manager.sendLike(roomId, count, new LiveGiftCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(com.tencent.cloud.tuikit.engine.common.TUICommonDefine.Error error, String message) {
                callback.onError(error, message);
            }
        });
    }

    public static void b(TUILiveGiftManagerImpl manager, String roomId, GetGiftListCallback callback) {
        manager.getGiftList(roomId, callback);
    }

    public static void c(TUILiveGiftManagerImpl manager, String roomId, GetGiftCountCallback callback) {
        manager.getGiftCountByAnchor(roomId, callback);
    }

    public static void e(TUILiveGiftManagerImpl manager, String roomId, GetLikesCountCallback callback) {
        manager.getLikesCount(roomId, callback);
    }
}
