/*
 * A zero-argument function that builds a new RoomStoreImpl each time invoke is called. The shared
 * INSTANCE can be passed anywhere a Function0 supplier is expected.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RoomSessionFactory extends Lambda implements Function0 {
  public static final RoomSessionFactory INSTANCE = new RoomSessionFactory();

  @Override
  public final @NotNull Object invoke() {
    return new RoomStoreImpl();
  }

  public RoomSessionFactory() {
    super(0);
  }
}
