package io.trtc.tuikit.atomicxcore.impl.room;

/**
 * ParticipantUpdateType's companion, the holder its Companion field keeps; nothing calls a member
 * of it.
 */
public final class ParticipantUpdateTypeCompanion {
}
