/*
 * Reports the end of a live-info update to an optional CompletionHandler. Success is logged with
 * the flag list it was given, and failure with the engine error.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.List;

public final class UpdateLiveInfoCallback implements TUIRoomDefine.ActionCallback {
    public final LiveListStoreImpl liveManager;
    /**
     * A raw List that this class reads only for the success log, where it is printed through
     * toString.
     */
    public final List modifyFlagList;
    public final CompletionHandler completionHandler;

    public UpdateLiveInfoCallback(LiveListStoreImpl liveManager, List modifyFlagList,
            CompletionHandler completionHandler) {
        this.liveManager = liveManager;
        this.modifyFlagList = modifyFlagList;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onSuccess() {
        liveManager.logger.log(0, "updateLiveInfo onSuccess,modifyFlagList:" + modifyFlagList);
        CompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onSuccess();
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        // Failure logs the error enum and the message, then forwards the error's integer value to
        // the handler.
        liveManager.logger.log(2, "updateLiveInfo onError: " + error + ", " + message);
        CompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onFailure(
                    error.getValue(),
                    message);
        }
    }
}
