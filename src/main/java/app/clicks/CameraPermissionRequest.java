/*
 * Handles the camera permission result that starts a DemandCallback's seat flow. Denial logs and
 * launches PermissionHelper's background task. A grant goes on to request the microphone with a
 * kind 0 MicrophonePermissionCallback for the same owner, and that callback then applies for the
 * seat.
 */
package app.clicks;

import android.content.Context;

import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;

import app.tornerix.PermissionHelper;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class CameraPermissionRequest extends PermissionCallback {
    public final Context context;
    public final DemandCallback owner;

    public CameraPermissionRequest(Context context, DemandCallback demandCallback) {
        super();
        this.context = context;
        this.owner = demandCallback;
    }

    @Override
    public final void onDenied() {
        DemandCallback.LOGGER.error("requestCameraPermissions:[onDenied]");
        PermissionHelper.launchBackgroundTask();
    }

    @Override
    public final void onGranted() {
        DemandCallback.LOGGER.info("requestCameraPermissions:[onGranted]");
        MutableSharedFlow permissionState = PermissionHelper.refreshSignal;
        MicrophonePermissionCallback callback = new MicrophonePermissionCallback(this.owner, 0);
        // The microphone is requested only after the camera grant, so the seat is applied for only
        // when both are granted.
        PermissionHelper.requestMicrophonePermission(this.context, callback);
    }
}
