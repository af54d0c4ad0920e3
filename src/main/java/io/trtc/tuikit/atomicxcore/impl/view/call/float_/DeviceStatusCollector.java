/*
 * Flow collector that maps the camera's device status onto the float view's background image while
 * the call is not yet accepted. Each emitted DeviceStatus shows imageBackground when the camera is
 * OFF and hides it otherwise. Once the participant status read here is Accept, emissions are
 * ignored.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus;
import io.trtc.tuikit.atomicxcore.api.call.CallStore;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import kotlin.Unit;

public final class DeviceStatusCollector implements FlowCollector {
    public final CallFloatView floatView;

    public DeviceStatusCollector(CallFloatView callFloatView) {
        this.floatView = callFloatView;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        DeviceStatus deviceStatus = (DeviceStatus) value;
        // When the status is Accept, the background is left as it is, so camera changes during an
        // accepted call no longer toggle it from here.
        if (((CallParticipantInfo) androidx.security.crypto.a_2.B(CallStore.Companion)).getStatus() == CallParticipantStatus.Accept) {
            return Unit.INSTANCE;
        }
        // Until the call is accepted, the background shows only while the camera is off.
        boolean cameraOff = deviceStatus == DeviceStatus.OFF;
        ImageView imageView = this.floatView.imageBackground;
        // An unset imageBackground throws UninitializedPropertyAccessException instead of being
        // skipped.
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
            throw null;
        }
        imageView.setVisibility(cameraOff ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
