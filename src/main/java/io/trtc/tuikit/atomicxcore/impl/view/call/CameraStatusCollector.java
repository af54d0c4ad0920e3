/*
 * Flow collector that records each camera status update on the view's shared participantInfo and
 * then refreshes which view, video or not, is shown.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CameraStatusCollector implements FlowCollector {
    public final CallParticipantView view;

    public CameraStatusCollector(CallParticipantView view) {
        this.view = view;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        // Only DeviceStatus.ON counts as open. Every other value, including null, marks the camera
        // closed.
        this.view.participantInfo.setCameraOpened(p1 == DeviceStatus.ON);
        this.view.updateVideoVisibility();
        return Unit.INSTANCE;
    }
}
