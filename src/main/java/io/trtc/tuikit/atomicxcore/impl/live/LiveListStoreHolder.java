package io.trtc.tuikit.atomicxcore.impl.live;

public abstract class LiveListStoreHolder {

  /**
   * The shared live list store, the one LiveListStoreImpl.instance holds.
   */
  public static LiveListStoreImpl getInstance() {
    return LiveListStoreImpl.Companion.getInstance();
  }
}
