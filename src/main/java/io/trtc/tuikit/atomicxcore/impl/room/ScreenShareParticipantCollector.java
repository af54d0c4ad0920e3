/*
 * For each participant list the flow emits, writes the first participant whose screen share status
 * is ON into the owner's currentSpeaker flow, or null when nobody is sharing.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScreenShareParticipantCollector
        implements FlowCollector {
    public final RoomParticipantStoreImpl owner;

    public ScreenShareParticipantCollector(RoomParticipantStoreImpl roomParticipantStoreImpl) {
        this.owner = roomParticipantStoreImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List<RoomParticipant> participants = (List) obj;
        MutableStateFlow currentSpeaker = this.owner.currentSpeaker;
        RoomParticipant speaker = null;
        // If several participants share, the first in list order wins. An empty list leaves
        // speaker null, which clears any previous value.
        for (RoomParticipant it : participants) {
            if (it.getScreenShareStatus() == DeviceStatus.ON) {
                speaker = it;
                break;
            }
        }
        ((MutableStateFlow) currentSpeaker).setValue(speaker);
        return Unit.INSTANCE;
    }
}
