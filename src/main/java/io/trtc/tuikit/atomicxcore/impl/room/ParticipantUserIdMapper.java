/*
 * A one-argument function that maps a RoomParticipant to its user ID. A null argument throws at
 * the parameter check.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ParticipantUserIdMapper extends Lambda implements Function1 {
  /**
   * invoke holds no state, so this single instance can be shared.
   */
  public static final ParticipantUserIdMapper INSTANCE = new ParticipantUserIdMapper();

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomParticipant participant = (RoomParticipant)arg;
    Intrinsics.checkNotNullParameter(participant, "it");
    return participant.getUserID();
  }

  public ParticipantUserIdMapper() {
    super(1);
  }
}
