/*
 * Carries the engine's result of muteRemoteHostAudio back to the caller. The outcome is first
 * logged through the owning store's logger, then the optional CompletionHandler is called.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

public final class MuteRemoteHostAudioCallback implements TUIRoomDefine.ActionCallback {
    public final LanriTorStoreImpl liveStore;
    public final CompletionHandler handler;

    public MuteRemoteHostAudioCallback(LanriTorStoreImpl liveStore, CompletionHandler handler) {
        this.liveStore = liveStore;
        this.handler = handler;
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        // The Error is logged by its string form, while the handler still gets error.getValue()
        // and the engine's message unchanged.
        final String info = "Response: muteRemoteHostAudio onError: " + error + ", " + message;
        liveStore.logger.log(2, info);
        if (handler != null) {
            handler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onSuccess() {
        TranscriberEventHelper.forwardToClient(liveStore.logger, "Response: muteRemoteHostAudio success", "message", 0,
                "Response: muteRemoteHostAudio success");
        // A null handler is allowed and leaves only the log entry.
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
