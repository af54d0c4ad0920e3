/*
 * Reports the end of a live metadata update to an optional CompletionHandler and logs each outcome
 * through the LiveListStoreImpl logger.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

public final class UpdateLiveMetaDataCallback implements TUIRoomDefine.ActionCallback {
    public final LiveListStoreImpl liveManager;
    public final CompletionHandler completionHandler;

    public UpdateLiveMetaDataCallback(LiveListStoreImpl liveManager, CompletionHandler completionHandler) {
        this.liveManager = liveManager;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onSuccess() {
        // Success goes through TranscriberEventHelper at level 0, while failure below goes
        // straight to the logger at level 2.
        TranscriberEventHelper.log(liveManager.logger, "updateLiveMetaData onSuccess", "message", 0,
                "updateLiveMetaData onSuccess");
        CompletionHandler handler = this.completionHandler;
        // With no handler, the outcome is only logged.
        if (handler != null) {
            handler.onSuccess();
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        // The message is logged next to the error enum. The enum's integer value is what the
        // handler receives.
        liveManager.logger.log(2, "updateLiveMetaData onError: " + error + ", " + message);
        CompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onFailure(
                    error.getValue(),
                    message);
        }
    }
}
