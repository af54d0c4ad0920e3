/*
 * Selects a RoomUser's user ID for callers that need a RoomUser-to-ID function.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.room.RoomUser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class UserIdSelector2 extends Lambda implements Function1 {
  public static final UserIdSelector2 INSTANCE = new UserIdSelector2();

  @Override
  public final @Nullable Object invoke(Object arg) {
    final @Nullable RoomUser user = (RoomUser)arg;
    // Passing null makes this check throw before getUserID is reached.
    Intrinsics.checkNotNullParameter(user, "it");
    return user.getUserID();
  }

  public UserIdSelector2() {
    super(1);
  }
}
