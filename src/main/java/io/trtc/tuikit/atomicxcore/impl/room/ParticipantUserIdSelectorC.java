/*
 * Returns the user ID of the RoomParticipant it receives, serving as a key function wherever
 * participant lists are matched by user. Its single static INSTANCE is reused.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ParticipantUserIdSelectorC extends Lambda implements Function1 {
    public static final ParticipantUserIdSelectorC INSTANCE = new ParticipantUserIdSelectorC();

    public ParticipantUserIdSelectorC() {
        // Declares one parameter, matching Function1.
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        RoomParticipant it = (RoomParticipant) obj;
        // A null argument fails here with NullPointerException.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getUserID();
    }
}
