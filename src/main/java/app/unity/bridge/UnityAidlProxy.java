package app.unity.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

import dorvebex.LoginStep;

/** UnityAidl over a binder of another process: each call is one transaction, in UnityAidl's order. */
public final class UnityAidlProxy implements UnityAidl {
    private final IBinder remote;

    public UnityAidlProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private Parcel call(int index, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(AidlStubBase.TRANSACTION_CODE + index, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private static Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    private void send(int index, Parcel data) throws RemoteException {
        call(index, data).recycle();
    }

    @Override
    public boolean isCreatedUnityPlayer() throws RemoteException {
        Parcel reply = call(0, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void createUnityPlayer(String startParams) throws RemoteException {
        Parcel data = request();
        data.writeString(startParams);
        send(1, data);
    }

    @Override
    public void registerUnityListener(LoginStep listener) throws RemoteException {
        Parcel data = request();
        data.writeStrongBinder(listener);
        send(2, data);
    }

    @Override
    public void unregisterListener(LoginStep listener) throws RemoteException {
        Parcel data = request();
        data.writeStrongBinder(listener);
        send(3, data);
    }

    @Override
    public void setSurface(Surface surface) throws RemoteException {
        Parcel data = request();
        if (surface != null) {
            data.writeInt(1);
            surface.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        send(4, data);
    }

    @Override
    public void onSurfaceChanged() throws RemoteException {
        send(5, request());
    }

    @Override
    public void setForeground(boolean foreground) throws RemoteException {
        Parcel data = request();
        data.writeInt(foreground ? 1 : 0);
        send(6, data);
    }

    @Override
    public void setActive(boolean active) throws RemoteException {
        Parcel data = request();
        data.writeInt(active ? 1 : 0);
        send(7, data);
    }

    @Override
    public void sendMessage(String gameObject, String method, String message) throws RemoteException {
        Parcel data = request();
        data.writeString(gameObject);
        data.writeString(method);
        data.writeString(message);
        send(8, data);
    }

    @Override
    public void pause() throws RemoteException {
        send(9, request());
    }

    @Override
    public void resume() throws RemoteException {
        send(10, request());
    }

    @Override
    public void destroyMG() throws RemoteException {
        send(11, request());
    }
}
