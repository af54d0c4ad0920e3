/*
 * Client proxy that sends getDeviceId to a remote binder as transaction code 1 and reads back one
 * string; DeviceIdServiceStub.asInterface builds it and sets remote before any call.
 */
package device.id.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy implements DeviceIdService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // Flags 0 make this a blocking two-way call, and readException rethrows any exception
            // the service wrote before the string is read.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
