/*
 * Stateless function object, shared through INSTANCE, that maps a RoomUser to its user ID.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomUser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ParticipantUserIdSelectorA extends Lambda implements Function1 {
    public static final ParticipantUserIdSelectorA INSTANCE = new ParticipantUserIdSelectorA();

    public ParticipantUserIdSelectorA() {
        super(1);
    }

    /**
     * A non-RoomUser argument fails the cast; a null argument fails the not-null check.
     */
    @Override
    public final Object invoke(Object user) {
        RoomUser it = (RoomUser) user;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getUserID();
    }
}
