package io.trtc.tuikit.atomicxcore.impl.room;

import org.jetbrains.annotations.NotNull;

public abstract class RoomSessionHolder {

  // Returns the shared room store.
  public static final @NotNull RoomStoreImpl getSession() {
    // Reads the flow's current value on every call. The cast throws if the flow holds another
    // type.
    return (RoomStoreImpl)RoomStoreImpl.emptyStateFlow.getValue();
  }
}
