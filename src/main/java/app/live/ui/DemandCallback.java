package app.live.ui;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;

import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;

/**
 * The microphone step after the anchor's camera started in the room view: a grant opens the local
 * microphone, a refusal is only logged.
 */
public final class DemandCallback extends PermissionCallback {
    public final LiveRoomView view;

    public DemandCallback(LiveRoomView view) {
        this.view = view;
    }

    @Override
    public void onGranted() {
        view.logger.info("requestMicrophonePermissions:[onGranted]");
        DeviceStore.Companion.shared().openLocalMicrophone(null);
    }

    @Override
    public void onDenied() {
        view.logger.error("requestMicrophonePermissions:[onDenied]");
    }
}
