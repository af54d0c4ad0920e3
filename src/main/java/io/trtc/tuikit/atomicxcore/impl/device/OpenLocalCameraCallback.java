/*
 * Completes a room-engine request to open the local camera. On success it marks the camera ON,
 * clears the camera error, records the camera flag and reapplies mirroring. On failure it marks
 * the camera OFF and stores the mapped error. The optional CompletionHandler is told last, so
 * store observers already see the new state when the caller's handler runs.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.DeviceError;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.device.MirrorType;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import kotlin.jvm.internal.Intrinsics;

public final class OpenLocalCameraCallback implements TUIRoomDefine.ActionCallback {
    /**
     * On success this flag is stored in isFrontCamera and passed as the second argument of
     * applyMirror.
     */
    public final boolean enable;
    /**
     * May be null, in which case both outcomes update the store without notifying anyone.
     */
    public final CompletionHandler completionHandler;
    public final DeviceStoreImpl store;

    public OpenLocalCameraCallback(DeviceStoreImpl deviceStoreImpl, boolean enable, CompletionHandler completionHandler) {
        this.store = deviceStoreImpl;
        this.enable = enable;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        ((MutableStateFlow) this.store.cameraStatus).setValue(DeviceStatus.OFF);
        ((MutableStateFlow) this.store.cameraError).setValue(DeviceErrorMapper.toDeviceError(error));
        this.store.logger.log(2, "roomEngine openLocalCamera fail, error: " + error + ", message: " + message);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // The engine error's numeric value becomes the failure code, and the message, checked
            // non-null above, is passed on as is.
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onSuccess() {
        // Success is reported through TranscriberEventHelper with the store's logger before any
        // flow changes.
        TranscriberEventHelper.forwardToClient(this.store.logger, "roomEngine openLocalCamera success", "message", 0, "roomEngine openLocalCamera success");
        ((MutableStateFlow) this.store.cameraStatus).setValue(DeviceStatus.ON);
        ((MutableStateFlow) this.store.cameraError).setValue(DeviceError.NO_ERROR);
        ((MutableStateFlow) this.store.isFrontCamera).setValue(Boolean.valueOf(this.enable));
        // Reapplies the stored mirrorType with this request's camera flag, so mirroring follows
        // the camera that was just opened.
        DeviceStoreImpl deviceStoreImpl = this.store;
        deviceStoreImpl.applyMirror((MirrorType) ((MutableStateFlow) deviceStoreImpl.mirrorType).getValue(), this.enable);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
