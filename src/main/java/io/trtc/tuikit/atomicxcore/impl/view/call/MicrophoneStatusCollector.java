/*
 * Flow collector that stores each microphone status on the shared participantInfo and redraws the
 * volume icon to match.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class MicrophoneStatusCollector implements FlowCollector {
    public final CallParticipantView view;

    public MicrophoneStatusCollector(CallParticipantView view) {
        this.view = view;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        this.view.participantInfo.setMicrophoneOpened(p1 == DeviceStatus.ON);
        // The icon is redrawn at level 0 because a status change carries no volume. Later volume
        // updates supply real levels.
        CallParticipantView.updateVolumeIcon(this.view, 0);
        return Unit.INSTANCE;
    }
}
