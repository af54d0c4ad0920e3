// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// DeviceInfo: the device facts the SDK sends with its requests.
package device;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static final DeviceInfo shared = new DeviceInfo();

    public Context context;
    public String model;
    public String osVersion;
    public String packageName;

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.model = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.packageName = context.getPackageName();
    }
}
