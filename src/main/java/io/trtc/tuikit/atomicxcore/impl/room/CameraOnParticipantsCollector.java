package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Publishes to the owner's onlineFlow the participants whose camera is ON, keeping their input
 * order.
 */
public final class CameraOnParticipantsCollector implements hc.f_2 {
    public final RoomParticipantStoreImpl owner;

    public CameraOnParticipantsCollector(RoomParticipantStoreImpl roomParticipantStoreImpl) {
        this.owner = roomParticipantStoreImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List<RoomParticipant> participants = (List) obj;
        hc.o_2 onlineFlow = this.owner.onlineFlow;
        ArrayList result4 = new ArrayList();
        for (Object o : participants) {
            RoomParticipant it = (RoomParticipant) o;
            // Any other camera status excludes the participant, and an empty input publishes an
            // empty list.
            if (it.getCameraStatus() == DeviceStatus.ON) {
                result4.add(o);
            }
        }
        hc.y_2 mutableStateFlow = (hc.y_2) onlineFlow;
        mutableStateFlow.getClass();
        mutableStateFlow.g(null, result4);
        return Unit.INSTANCE;
    }
}
