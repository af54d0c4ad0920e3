/*
 * Completes a leave-live request by resetting the LiveListStoreImpl's live info to a default value
 * and then telling the optional CompletionHandler how the request ended.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

/**
 * Success and failure reset the state in the same way. After either callback, liveInfoState no
 * longer holds the live that was left.
 */
public final class LeaveLiveCallback implements TUIRoomDefine.ActionCallback {
    public final LiveListStoreImpl liveManager;
    public final CompletionHandler completionHandler;

    public LeaveLiveCallback(LiveListStoreImpl liveManager, CompletionHandler completionHandler) {
        this.liveManager = liveManager;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onSuccess() {
        TranscriberEventHelper.log(liveManager.logger, "leaveLive onSuccess", "message", 0, "leaveLive onSuccess");
        // The default LiveInfo is built from nulls, false flags, zeros and the
        // VideoDynamicGrid9Seats layout. Since it is a new instance, each reset writes a fresh
        // object to the state.
        liveManager.liveInfoState.setValue(new LiveInfo(null, null, null, null, false, false, false, null,
                SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE, null, null, null, 0, null, 0L, 0, false, null,
                false, 0, 0, 2096895, null));
        CompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onSuccess();
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        liveManager.logger.log(2, "leaveLive onError: " + error + ", " + message);
        // The reset happens even though leaving failed, and before the error code reaches the
        // handler. Callers therefore cannot read the old info after an error.
        liveManager.liveInfoState.setValue(new LiveInfo(null, null, null, null, false, false, false, null,
                SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE, null, null, null, 0, null, 0L, 0, false, null,
                false, 0, 0, 2096895, null));
        // When the handler is null, the failure is recorded only in the level-2 log line above.
        CompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onFailure(
                    error.getValue(),
                    message);
        }
    }
}
