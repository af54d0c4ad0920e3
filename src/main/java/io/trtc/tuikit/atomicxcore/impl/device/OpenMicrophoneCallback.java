/*
 * Handles the result of an open-microphone request whose failures arrive as raw integer codes.
 * Like OpenLocalMicrophoneCallback, it sets microphoneStatus and microphoneError in the store
 * first, then tells the optional CompletionHandler.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.DeviceError;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

public final class OpenMicrophoneCallback implements TUICommonDefine.Callback {
    public final DeviceStoreImpl store;
    public final CompletionHandler completionHandler;

    public OpenMicrophoneCallback(DeviceStoreImpl deviceStoreImpl, CompletionHandler completionHandler) {
        this.store = deviceStoreImpl;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onError(int code, String message) {
        // The raw code goes through TUICommonDefine.Error.fromInt before mapping, so the
        // occupied-microphone code still yields OCCUPIED_ERROR. The handler, however, receives the
        // original integer unchanged.
        this.store.logger.log(2, "Response: callEngine openMicrophone failed code=" + code + ", message=" + message);
        ((MutableStateFlow) this.store.microphoneStatus).setValue(DeviceStatus.OFF);
        ((MutableStateFlow) this.store.microphoneError).setValue(DeviceErrorMapper.toDeviceError(TUICommonDefine.Error.fromInt(code)));
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // A null message is replaced by an empty string before it reaches the handler.
            completionHandler.onFailure(code, message == null ? "" : message);
        }
    }

    @Override
    public final void onSuccess() {
        // Success is logged through TranscriberEventHelper before the microphone flows are set to
        // ON and NO_ERROR.
        TranscriberEventHelper.forwardToClient(this.store.logger, "Response: callEngine openMicrophone success", "message", 0, "Response: callEngine openMicrophone success");
        ((MutableStateFlow) this.store.microphoneStatus).setValue(DeviceStatus.ON);
        ((MutableStateFlow) this.store.microphoneError).setValue(DeviceError.NO_ERROR);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
