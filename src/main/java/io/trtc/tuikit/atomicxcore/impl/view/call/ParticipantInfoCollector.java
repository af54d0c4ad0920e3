/*
 * Flow collector that copies status, remark and name from each participant update onto the view's
 * shared participantInfo, then refreshes what the view shows.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ParticipantInfoCollector implements FlowCollector {
    public final CallParticipantView view;

    public ParticipantInfoCollector(CallParticipantView view) {
        this.view = view;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        CallParticipantInfo info = (CallParticipantInfo) p1;
        // Camera and microphone flags are not copied here. They stay as last set by their own
        // collectors.
        this.view.participantInfo.setStatus(info.getStatus());
        this.view.participantInfo.setRemark(info.getRemark());
        this.view.participantInfo.setName(info.getName());
        // Refresh runs after all three fields are copied, so the view never redraws half-updated
        // info.
        this.view.updateVideoVisibility();
        return Unit.INSTANCE;
    }
}
