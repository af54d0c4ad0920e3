/*
 * Flow collector for the full participant set. It finds the entry whose id matches this view's
 * participant and copies its state onto the shared participantInfo.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class ParticipantListCollector implements FlowCollector {
    public final CallParticipantView view;

    public ParticipantListCollector(CallParticipantView view) {
        this.view = view;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        // The whole set is scanned, and a set with no matching id leaves participantInfo
        // untouched.
        for (CallParticipantInfo it : (LinkedHashSet<CallParticipantInfo>) p1) {
            // Matching is by id, not by instance. If several entries shared the id, each would be
            // applied in turn and the last one would win, with a refresh after each.
            if (Intrinsics.areEqual(it.getId(), this.view.participantInfo.getId())) {
                this.view.participantInfo.setStatus(it.getStatus());
                this.view.participantInfo.setRemark(it.getRemark());
                this.view.participantInfo.setName(it.getName());
                // Unlike the single-participant collector, this one also copies the camera and
                // microphone flags.
                this.view.participantInfo.setCameraOpened(it.isCameraOpened());
                this.view.participantInfo.setMicrophoneOpened(it.isMicrophoneOpened());
                this.view.updateVideoVisibility();
            }
        }
        return Unit.INSTANCE;
    }
}
