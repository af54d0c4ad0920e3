package app.feature;

import app.callbacks.DispatchingCompletionHandler;
import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;

/**
 * The microphone step after the anchor's camera started: a grant opens the local microphone, a
 * refusal fails the step; either way the result goes to the handler.
 */
public final class MicrophonePermissionCallback extends PermissionCallback {
    public final DispatchingCompletionHandler handler;

    public MicrophonePermissionCallback(DispatchingCompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onGranted() {
        AnchorPrepareManager.LOG.info("requestMicrophonePermissions:[onGranted]");
        DeviceStore.Companion.shared().openLocalMicrophone(handler);
    }

    @Override
    public void onDenied() {
        AnchorPrepareManager.LOG.error("requestMicrophonePermissions:[onDenied]");
        handler.onFailure(-1, "microphone permission denied");
    }
}
