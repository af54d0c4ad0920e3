/*
 * Static access points for the shared DeviceStoreImpl. getInstance, get and shared all delegate to
 * getDeviceStore, and the two static fields keep the result captured when the class initializes.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

public abstract class DeviceStoreHolder {

  /**
   * Returns whatever DeviceStoreImpl.lazyInstance yields, cast to DeviceStoreImpl.
   */
  public static io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl getDeviceStore() {
    return (DeviceStoreImpl) DeviceStoreImpl.lazyInstance.getValue();
  }

  /**
   * Evaluated during class initialization, so loading this class already asks lazyInstance for its
   * value.
   */
  public static final DeviceStoreImpl deviceStore = getDeviceStore();
  public static final DeviceStoreImpl instance = deviceStore;

  public static DeviceStoreImpl getInstance() {
    return getDeviceStore();
  }

  public static DeviceStoreImpl get() {
    return getDeviceStore();
  }

  public static DeviceStoreImpl shared() {
    return getDeviceStore();
  }
}
