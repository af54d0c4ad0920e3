package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless key selector returning a participant's user ID; reuse INSTANCE.
 */
public final class ParticipantUserIdSelectorC extends Na.o_2 implements Ma.b_2 {
    public static final ParticipantUserIdSelectorC INSTANCE = new ParticipantUserIdSelectorC();

    public ParticipantUserIdSelectorC() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        RoomParticipant it = (RoomParticipant) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getUserID();
    }
}
