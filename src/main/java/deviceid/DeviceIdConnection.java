/*
 * Keeps a device id service interface in the shared holder. On connect it stores the in-process
 * implementation when the binder offers one and otherwise a proxy over the binder; on disconnect
 * it sets the field back to null. The holder's service field is null before connection, after
 * disconnection, and when the binder passed in is null.
 */
package deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import deviceidservice.DeviceIdConstants;
import deviceidservice.DeviceIdInterface;
import deviceidservice.DeviceIdProxy;

import dialog.DeviceIdHolder;

public final class DeviceIdConnection implements ServiceConnection
{
  public final DeviceIdHolder connectionHolder;
  
  public DeviceIdConnection(DeviceIdHolder param1DeviceIdHolder)
  {
    this.connectionHolder = param1DeviceIdHolder;
  }
  
  @Override
  public final synchronized void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
    DeviceIdHolder deviceIdHolder = this.connectionHolder;
    int marker = DeviceIdConstants.marker;
    DeviceIdInterface deviceIdInterface;
    if (paramIBinder == null) {
      deviceIdInterface = null;
    } else {
      // use the local implementation when the service runs in this process, else wrap the binder
      IInterface localInterface = paramIBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
      if (localInterface != null && localInterface instanceof DeviceIdInterface) {
        deviceIdInterface = (DeviceIdInterface) localInterface;
      } else {
        DeviceIdProxy proxy = new DeviceIdProxy();
        proxy.remote = paramIBinder;
        deviceIdInterface = proxy;
      }
    }
    deviceIdHolder.service = deviceIdInterface;
    this.connectionHolder.getClass();
    this.connectionHolder.getClass();
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName) {
    DeviceIdHolder deviceIdHolder = this.connectionHolder;
    // Stays null until the next onServiceConnected, so readers of the holder must check for null.
    deviceIdHolder.service = null;
    deviceIdHolder.getClass();
  }
}
