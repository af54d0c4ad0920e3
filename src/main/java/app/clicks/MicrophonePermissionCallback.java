/*
 * Handles a microphone permission result for one of two owner types picked by kind, casting the
 * owner back to that type. For kind 0, a grant marks the audience store as applying, records the
 * camera as open and asks CoGuestStore to apply for the owner's seat, with a DemandApplyCompletion
 * receiving the result. For other kinds, a grant opens the local microphone unless youth mode
 * protection is on. Denial launches the background task for kind 0 and only logs otherwise.
 */
package app.clicks;

import android.view.KeyEvent;

import com.tencent.qcloud.tuicore.YouthModeGuard;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import app.callbacks.DispatchingCompletionHandler;
import app.completion.CompletionHandlers;
import app.tornerix.PermissionHelper;
import app.lantaren.ui.LantaRenLambda;

import io.trtc.tuikit.atomicx.common.permission.PermissionCallback;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;

import roomevent.AudienceStore;
import roomevent.SeatApplyState;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Kind 0 handles the microphone step of the camera-then-microphone seat flow, with a
 * DemandCallback owner. Kind 1 handles the microphone for a LantaRenRootView owner.
 */
public final class MicrophonePermissionCallback extends PermissionCallback {
    /**
     * Only 0 takes the DemandCallback path in onGranted and onDenied, and any other value is
     * treated as a LantaRenRootView owner there. onRequesting, however, logs only for exactly 1.
     */
    public final int kind;
    /**
     * Typed as KeyEvent.Callback so both owner types fit; each case casts it back.
     */
    public final KeyEvent.Callback owner;

    public MicrophonePermissionCallback(KeyEvent.Callback callback, int i) {
        super();
        this.kind = i;
        this.owner = callback;
    }

    @Override
    public final void onDenied() {
        switch (this.kind) {
            case 0:
                // Uses the same log text as the camera denial in CameraPermissionRequest.
                DemandCallback.LOGGER.error("requestCameraPermissions:[onDenied]");
                PermissionHelper.launchBackgroundTask();
                return;
            default:
                LantaRenRootView.LOGGER.info("onDenied");
                return;
        }
    }

    @Override
    public final void onGranted() {
        switch (this.kind) {
            case 0:
                {
                    // On this path, the background task is launched on a grant as well as on a
                    // denial.
                    PermissionHelper.launchBackgroundTask();
                    DemandCallback audienceSeatManager = (DemandCallback) this.owner;
                    // Marks the request as in flight before applyForSeat is called.
                    audienceSeatManager.store.seatApplyState.setApplying(true);
                    AudienceStore audienceStore = audienceSeatManager.store;
                    SeatApplyState seatApplyState = audienceStore.seatApplyState;
                    Boolean cameraOn = Boolean.TRUE;
                    seatApplyState.cameraOpened.setValue(cameraOn);
                    CoGuestStore coGuestStore = audienceStore.coGuestStore;
                    DispatchingCompletionHandler handler = CompletionHandlers.completionHandler(new DemandApplyCompletion(audienceSeatManager));
                    // The extension "true" matches the cameraOpened value set just above.
                    // SeatMicrophonePermissionCallback writes String.valueOf of its camera flag in
                    // the same position, next to the same 60.
                    coGuestStore.applyForSeat(audienceSeatManager.seatIndex, 60, "true", handler);
                    return;
                }
            default:
                LantaRenRootView.LOGGER.info("requestMicrophonePermissions:[onGranted]");
                // Under youth mode protection, a grant only logs and the microphone stays closed.
                if (!YouthModeGuard.isProtected()) {
                    LantaRenRootView lantaRenRootView = (LantaRenRootView) this.owner;
                    DeviceStore deviceStore = lantaRenRootView.deviceStore;
                    // deviceStore is assigned after construction; reaching this point before it is
                    // set throws an uninitialized-property exception.
                    if (deviceStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deviceStore");
                        throw null;
                    }
                    deviceStore.openLocalMicrophone(CompletionHandlers.completionHandler(new LantaRenLambda(lantaRenRootView, 6)));
                }
                return;
        }
    }

    @Override
    public void onRequesting() {
        switch (this.kind) {
            case 1:
                LantaRenRootView.LOGGER.info("requestMicrophonePermissions");
                return;
            default:
                // Kinds other than 1 keep the base behavior.
                super.onRequesting();
                return;
        }
    }
}
