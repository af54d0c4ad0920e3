package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

/**
 * Key selector that identifies a RoomUser by its user ID.
 */
public final class ParticipantUserIdSelectorA extends Na.o_2 implements Ma.b_2 {
    public static final ParticipantUserIdSelectorA INSTANCE = new ParticipantUserIdSelectorA();

    public ParticipantUserIdSelectorA() {
        super(1);
    }

    @Override
    public final Object invoke(Object user) {
        RoomUser it = (RoomUser) user;
        Na.m.f(it, "it");
        return it.getUserID();
    }
}
