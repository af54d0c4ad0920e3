package deviceidservice;

import android.os.IBinder;

/**
 * Talks to a device-id service in another process through its binder.
 */
public final class DeviceIdProxy implements DeviceIdInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
