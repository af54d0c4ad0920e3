/*
 * Maps a RoomUser to its user ID through getUserID. A null argument fails at the parameter check.
 * The INSTANCE field provides a stateless, shareable copy.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class UserIdLookup extends Lambda implements Function1 {
  public static final UserIdLookup INSTANCE = new UserIdLookup();

  @Override
  public final @NotNull Object invoke(Object arg) {
    final RoomUser user = (RoomUser)arg;
    Intrinsics.checkNotNullParameter(user, "it");
    return user.getUserID();
  }

  public UserIdLookup() {
    super(1);
  }
}
