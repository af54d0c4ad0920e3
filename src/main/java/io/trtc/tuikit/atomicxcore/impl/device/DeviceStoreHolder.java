package io.trtc.tuikit.atomicxcore.impl.device;

public abstract class DeviceStoreHolder {

  /**
   * Returns whatever DeviceStoreImpl.instanceLazy yields, cast to DeviceStoreImpl.
   */
  public static io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl getDeviceStore() {
    return (DeviceStoreImpl) DeviceStoreImpl.instanceLazy.getValue();
  }
}
