/*
 * Takes each participant list the flow emits, keeps only the participants whose camera status is
 * ON, and writes that subset into the owner's onlineFlow state, replacing the previous value.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CameraOnParticipantsCollector implements FlowCollector {
    public final RoomParticipantStoreImpl owner;

    public CameraOnParticipantsCollector(RoomParticipantStoreImpl roomParticipantStoreImpl) {
        this.owner = roomParticipantStoreImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List<RoomParticipant> participants = (List) obj;
        MutableStateFlow onlineFlow = this.owner.onlineFlow;
        ArrayList result4 = new ArrayList();
        for (Object o : participants) {
            RoomParticipant it = (RoomParticipant) o;
            // The filter keeps the input order, and an empty input list publishes an empty list,
            // so a stale set of camera-on participants is never left behind.
            if (it.getCameraStatus() == DeviceStatus.ON) {
                result4.add(o);
            }
        }
        MutableStateFlow mutableStateFlow = (MutableStateFlow) onlineFlow;
        mutableStateFlow.getClass();
        // setValue replaces the whole list with a fresh ArrayList, and StateFlow skips the
        // emission when the new list equals the current one.
        mutableStateFlow.setValue(result4);
        return Unit.INSTANCE;
    }
}
