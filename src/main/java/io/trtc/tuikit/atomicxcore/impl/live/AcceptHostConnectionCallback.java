/*
 * Relays the result of an accept-host-connection request to an optional CompletionHandler and logs
 * each outcome through the logger of the LanriTorStoreImpl it was given.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

/**
 * Each instance serves one request. Both callbacks read the handler field once, so a null handler
 * leaves only the log entry as the outcome.
 */
public final class AcceptHostConnectionCallback implements TUIRoomDefine.ActionCallback {
    public final LanriTorStoreImpl roomManager;
    public final CompletionHandler completionHandler;

    public AcceptHostConnectionCallback(LanriTorStoreImpl roomManager, CompletionHandler completionHandler) {
        this.roomManager = roomManager;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onSuccess() {
        // Success is logged through TranscriberEventHelper at level 0, with the same text given
        // twice.
        TranscriberEventHelper.log(roomManager.logger, "Response: acceptHostConnection success", "message", 0,
                "Response: acceptHostConnection success");

        CompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onSuccess();
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        // The engine error is logged at level 2. Its integer value, not the enum, is forwarded
        // together with the message.
        roomManager.logger.log(2,
                "Response: acceptHostConnection failed code=" + error.getValue() + ", message=" + message);

        CompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onFailure(
                    error.getValue(),
                    message);
        }
    }
}
