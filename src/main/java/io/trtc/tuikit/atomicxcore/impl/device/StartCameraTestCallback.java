/*
 * Completes a room-engine camera test started by startCameraTest. On success it reapplies the
 * encoder mirror for a front camera using the store's current mirror type, then reports success.
 * On error it logs and passes the engine's error code and message to the handler, if one was
 * given.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.MirrorType;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Callback for camera test operation.
 */
public final class StartCameraTestCallback implements TUIRoomDefine.ActionCallback {

    public final DeviceStoreImpl store;
    public final CompletionHandler handler;

    public StartCameraTestCallback(DeviceStoreImpl store, CompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        TranscriberEventHelper.forwardToClient(this.store.logger, "roomEngine openLocalCamera success", "message", 0, "roomEngine openLocalCamera success");
        // The facing is fixed to front because startCameraTest always opens the front camera.
        this.store.applyMirror((MirrorType) ((MutableStateFlow) this.store.mirrorType).getValue(), true);
        if (this.handler != null) this.handler.onSuccess();
    }

    @Override
    public void onError(TUICommonDefine.Error error, String message) {
        this.store.logger.log(2, "roomEngine openLocalCamera fail, error: " + error + ", message: " + message);
        if (this.handler != null) {
            // The numeric code comes from the engine error's getValue.
            this.handler.onFailure(error.getValue(), message);
        }
    }
}
