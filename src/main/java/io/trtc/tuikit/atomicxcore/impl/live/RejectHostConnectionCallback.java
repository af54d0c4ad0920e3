/*
 * Handles the engine's reply to rejectHostConnection, logging each outcome with the store's logger
 * and then forwarding it to the CompletionHandler when one exists.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

public final class RejectHostConnectionCallback implements TUIRoomDefine.ActionCallback {
    public final LanriTorStoreImpl liveStore;
    public final CompletionHandler handler;

    public RejectHostConnectionCallback(LanriTorStoreImpl liveStore, CompletionHandler handler) {
        this.liveStore = liveStore;
        this.handler = handler;
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String s) {
        // The logged text holds the numeric error code and the message, the same pair the
        // handler's onFailure then receives.
        final String info = "Response: rejectHostConnection failed code=" + error.getValue() + ", message=" + s;
        liveStore.logger.log(2, info);
        if (handler != null) {
            handler.onFailure(error.getValue(), s);
        }
    }

    @Override
    public final void onSuccess() {
        // Success goes through TranscriberEventHelper.forwardToClient instead of logger.log, and
        // only afterwards reaches the handler, if any.
        TranscriberEventHelper.forwardToClient(liveStore.logger, "Response: rejectHostConnection success", "message", 0,
                "Response: rejectHostConnection success");
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
