package deviceidservice;

import android.os.IBinder;

/**
 * The device-id service's binder transaction code.
 */
public final class DeviceIdConstants {
    public static final int marker = IBinder.FIRST_CALL_TRANSACTION;

    private DeviceIdConstants() {
    }
}
