/*
 * Narrows a live-list lookup to a room-info lookup. The LiveInfo result is unwrapped to its
 * embedded RoomInfo and handed to a GetRoomInfoCallback, while errors are passed on exactly as
 * they arrive.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

/* Adapts a live info result to a room info callback. */
public final class RoomInfoCallbackAdapter
implements TUILiveListManager.LiveInfoCallback {
    /**
     * Nullable target; when it is null, both results are discarded.
     */
    public final TUIRoomDefine.GetRoomInfoCallback roomInfoCallback;

    public RoomInfoCallbackAdapter(TUIRoomDefine.GetRoomInfoCallback roomInfoCallback) {
        this.roomInfoCallback = roomInfoCallback;
    }

    @Override
    public void onSuccess(TUILiveListManager.LiveInfo info) {
        TUIRoomDefine.GetRoomInfoCallback getRoomInfoCallback = this.roomInfoCallback;
        if (getRoomInfoCallback != null) {
            // A null info yields a null RoomInfo rather than an exception, so the callback's
            // onSuccess must accept null.
            TUIRoomDefine.RoomInfo roomInfo = info != null ? info.roomInfo : null;
            getRoomInfoCallback.onSuccess(roomInfo);
        }
    }

    @Override
    public void onError(TUICommonDefine.Error error, String message) {
        TUIRoomDefine.GetRoomInfoCallback getRoomInfoCallback = this.roomInfoCallback;
        if (getRoomInfoCallback != null) {
            // Already in the engine's Error form, so the error and message are relayed without
            // conversion.
            getRoomInfoCallback.onError(error, message);
        }
    }
}
