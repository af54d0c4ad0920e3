/*
 * Completes a room-engine request to open the local microphone, updating microphoneStatus and
 * microphoneError before notifying the optional CompletionHandler. Success sets ON with NO_ERROR.
 * Failure logs the error, sets OFF and stores the mapped error; for example, MICROPHONE_OCCUPIED
 * becomes OCCUPIED_ERROR.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.DeviceError;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import kotlin.jvm.internal.Intrinsics;

public final class OpenLocalMicrophoneCallback implements TUIRoomDefine.ActionCallback {
    /**
     * Optional; when null, the store is still updated but no caller is notified.
     */
    public final CompletionHandler completionHandler;
    public final DeviceStoreImpl store;

    public OpenLocalMicrophoneCallback(DeviceStoreImpl deviceStoreImpl, CompletionHandler completionHandler) {
        this.store = deviceStoreImpl;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Unlike the camera callback, message is not null-checked. A null message is logged as
        // "null" and handed on as an empty string.
        this.store.logger.log(2, "roomEngine openLocalMicrophone fail, error: " + error + ", message: " + message);
        ((MutableStateFlow) this.store.microphoneStatus).setValue(DeviceStatus.OFF);
        ((MutableStateFlow) this.store.microphoneError).setValue(DeviceErrorMapper.toDeviceError(error));
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // error.getValue() supplies the engine's integer code for the failure.
            completionHandler.onFailure(error.getValue(), message == null ? "" : message);
        }
    }

    @Override
    public final void onSuccess() {
        TranscriberEventHelper.forwardToClient(this.store.logger, "roomEngine openLocalMicrophone success", "message", 0, "roomEngine openLocalMicrophone success");
        ((MutableStateFlow) this.store.microphoneStatus).setValue(DeviceStatus.ON);
        ((MutableStateFlow) this.store.microphoneError).setValue(DeviceError.NO_ERROR);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
