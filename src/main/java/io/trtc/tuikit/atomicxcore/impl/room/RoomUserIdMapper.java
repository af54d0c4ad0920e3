/*
 * A function that extracts a RoomUser's user ID and rejects a null argument with a null-parameter
 * exception. Because invoke keeps no state, the single INSTANCE can be shared.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RoomUserIdMapper extends Lambda implements Function1 {
  public static final RoomUserIdMapper INSTANCE = new RoomUserIdMapper();

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomUser user = (RoomUser)arg;
    Intrinsics.checkNotNullParameter(user, "it");
    return user.getUserID();
  }

  public RoomUserIdMapper() {
    super(1);
  }
}
