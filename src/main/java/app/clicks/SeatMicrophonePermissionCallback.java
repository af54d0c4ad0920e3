/*
 * Handles the microphone permission result for a SeatRequestHandler that wants a seat with or
 * without the camera. Denial logs and launches PermissionHelper's background task. On a grant
 * without the camera, it marks the store as applying, sets cameraOpened to false and applies for
 * the owner's seat. The kind 1 SeatCompletionHandler then installs an action and a handler that
 * both clear the applying flag.
 */
package app.clicks;

import android.content.Context;

import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;

import app.callbacks.DispatchingCompletionHandler;
import app.completion.CompletionHandlers;
import app.tornerix.PermissionHelper;

import roomevent.AudienceStore;
import roomevent.SeatApplyState;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SeatMicrophonePermissionCallback extends PermissionCallback {
    /**
     * True when the seat is wanted with the camera; it decides in onGranted whether a camera
     * request follows.
     */
    public final boolean withCamera;
    public final Context context;
    public final SeatRequestHandler owner;

    public SeatMicrophonePermissionCallback(boolean z, Context context, SeatRequestHandler seatRequestHandler) {
        super();
        this.withCamera = z;
        this.context = context;
        this.owner = seatRequestHandler;
    }

    @Override
    public final void onDenied() {
        SeatRequestHandler.LOGGER.error("requestCameraPermissions:[onDenied]");
        PermissionHelper.launchBackgroundTask();
    }

    @Override
    public final void onGranted() {
        SeatRequestHandler audienceSeatManager = this.owner;
        boolean z = this.withCamera;
        // With the camera, a further camera request follows and OpenCameraPermissionCallback continues the
        // flow. Without it, the seat is applied for right away.
        if (z) {
            MutableSharedFlow permissionState = PermissionHelper.refreshSignal;
            OpenCameraPermissionCallback callback = new OpenCameraPermissionCallback(audienceSeatManager, z, 1);
            PermissionHelper.requestCameraPermission(this.context, callback);
        } else {
            PermissionHelper.launchBackgroundTask();
            // Set before applyForSeat, so the store shows a request in progress until a completion
            // clears it.
            audienceSeatManager.store.seatApplyState.setApplying(true);
            AudienceStore audienceStore = audienceSeatManager.store;
            SeatApplyState seatApplyState = audienceStore.seatApplyState;
            // z is always false in this branch, so cameraOpened becomes false and the extension
            // text is "false".
            Boolean valueOf = z;
            seatApplyState.cameraOpened.setValue(valueOf);
            CoGuestStore coGuestStore = audienceStore.coGuestStore;
            String extension = String.valueOf(z);
            DispatchingCompletionHandler handler = CompletionHandlers.completionHandler(new SeatCompletionHandler(audienceSeatManager, 1));
            // Passes the same 60 as the kind 0 MicrophonePermissionCallback path.
            coGuestStore.applyForSeat(audienceSeatManager.seatIndex, 60, extension, handler);
        }
    }
}
