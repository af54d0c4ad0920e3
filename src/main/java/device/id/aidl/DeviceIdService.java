package device.id.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The device-id service's binder interface: it hands out the device id.
 */
public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;
}
