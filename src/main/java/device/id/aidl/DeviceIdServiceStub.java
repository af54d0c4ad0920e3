/*
 * Turns a raw binder into a DeviceIdService: a same-process object that already implements the
 * interface is returned as is, and anything else is wrapped in a new DeviceIdServiceProxy.
 */
package device.id.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {
    public static DeviceIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        // A null or non-DeviceIdService local interface means the binder lives elsewhere.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdService)) {
            DeviceIdServiceProxy proxy = new DeviceIdServiceProxy();
            proxy.remote = iBinder;
            return proxy;
        }
        return (DeviceIdService) queryLocalInterface;
    }
}
