/*
 * Gives static access to the shared RoomStoreImpl returned by RoomStoreImpl.Companion.getShared().
 * The two fields capture it once, when the class initializes, while getSession and its three
 * aliases query the companion again on every call.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import org.jetbrains.annotations.NotNull;

public abstract class RoomSessionHolder {

  public static final @NotNull RoomStoreImpl session = getSession();

  public static final @NotNull RoomStoreImpl instance = session;

  // Returns the shared room store.
  public static final @NotNull RoomStoreImpl getSession() {
    return RoomStoreImpl.Companion.getShared();
  }

  public static final @NotNull RoomStoreImpl getInstance() {
    return getSession();
  }

  public static final @NotNull RoomStoreImpl get() {
    return getSession();
  }

  public static final @NotNull RoomStoreImpl shared() {
    return getSession();
  }
}
