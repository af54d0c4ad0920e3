package app.clicks;

import app.callbacks.DispatchingCompletionHandler;
import app.tornerix.PermissionHelper;
import app.util.AnalyticsHolder;
import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import roomevent.AudienceStore;
import roomevent.SeatApplyState;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One callback for two owners. Mode 0 casts popover to LiveDialogFragment, and any other mode
 * casts it to SeatRequestHandler. A popover of the wrong type throws ClassCastException on grant.
 */
public final class OpenCameraPermissionCallback extends PermissionCallback {
    // 0: popover is a LiveDialogFragment; otherwise a SeatRequestHandler
    public final int mode;
    public final AtomicPopover popover;
    public final boolean enableCamera;

    public OpenCameraPermissionCallback(AtomicPopover popover, boolean enableCamera, int mode) {
        super();
        this.mode = mode;
        this.popover = popover;
        this.enableCamera = enableCamera;
    }

    @Override
    public void onDenied() {
        // Only mode 1 logs and starts the background task. Mode 0 and any other mode use the base
        // denial handling.
        switch (mode) {
            case 1:
                SeatRequestHandler.LOGGER.warn("requestCameraPermissions:[onDenied]");
                PermissionHelper.launchBackgroundTask();
                return;
            default:
                super.onDenied();
                return;
        }
    }

    @Override
    public final void onGranted() {
        switch (this.mode) {
            case 0: {
                LiveDialogFragment.logger.info("requestCameraPermissions:[onGranted]");
                DeviceStore deviceStore = ((LiveDialogFragment) this.popover).stores.deviceStore;
                DispatchingCompletionHandler handler = AnalyticsHolder.wrap(PickImageViewHolder.OPEN_CAMERA);
                // enableCamera is passed through unchanged.
                deviceStore.openLocalCamera(this.enableCamera, handler);
                return;
            }
            default: {
                SeatRequestHandler.LOGGER.info("requestCameraPermissions:[onGranted]");
                PermissionHelper.launchBackgroundTask();
                SeatRequestHandler seatRequestHandler = (SeatRequestHandler) this.popover;
                // The applying flag is set before the seat application is sent, so it is already
                // true while the request is pending.
                seatRequestHandler.audienceStore.seatApplyState.setApplying(true);
                AudienceStore audienceStore = seatRequestHandler.audienceStore;
                SeatApplyState seatApplyState = audienceStore.seatApplyState;
                boolean enable = this.enableCamera;
                Boolean enableValue = Boolean.valueOf(enable);
                MutableStateFlow state = seatApplyState.cameraOpened;
                // null check on the state holder before updating it
                state.getClass();
                state.setValue(enableValue);
                CoGuestStore coGuestStore = audienceStore.coGuestStore;
                // The camera flag is sent as the string "true" or "false".
                String enableString = String.valueOf(enable);
                // The result goes to SeatCompletionHandler in mode 0 for the same SeatRequestHandler.
                DispatchingCompletionHandler handler = AnalyticsHolder.wrap(new SeatCompletionHandler(seatRequestHandler, 0));
                coGuestStore.applyForSeat(seatRequestHandler.seatIndex, 60, enableString, handler);
                return;
            }
        }
    }

    @Override
    public void onRequesting() {
        switch (mode) {
            case 0:
                LiveDialogFragment.logger.info("requestCameraPermissions:[onRequesting]");
                return;
            default:
                super.onRequesting();
                return;
        }
    }
}
