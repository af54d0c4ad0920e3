/*
 * Key selector that returns a RoomParticipant's user ID. Passed as the keySelector to
 * ListUpdatesKt.upsertByKey, it makes participants match by user ID. It holds no state, so the
 * single INSTANCE is shared.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ParticipantUserIdSelector extends Lambda implements Function1 {
    public static final ParticipantUserIdSelector INSTANCE = new ParticipantUserIdSelector();

    public ParticipantUserIdSelector() {
        // Arity 1 given to Lambda matches the one-argument Function1 contract.
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        RoomParticipant participant = (RoomParticipant) obj;
        // A null element throws NullPointerException here instead of yielding a null key.
        Intrinsics.checkNotNullParameter(participant, "it");
        return participant.getUserID();
    }
}
