/*
 * Forwards each UnityAidl method to a remote binder as one synchronous transaction. Each method
 * builds a request parcel that starts with the interface token, writes its arguments in order, and
 * passes it to call with the method's index. call adds that index to the stub's base transaction
 * code and rethrows any exception the reply carries. send throws the reply away, while callBoolean
 * reads one int from it. The indices 0 to 13 must match the receiving stub's dispatch order, or
 * calls reach the wrong method.
 */
package app.unity.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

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

    /**
     * The request is always recycled here, so a caller must not touch data after passing it. On
     * success the reply goes back to the caller, who owns it and must recycle it. On failure it is
     * recycled before the exception is rethrown.
     */
    private Parcel call(int index, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(AidlStubBase.TRANSACTION_CODE + index, data, reply, 0);
            // An exception the remote side wrote into the reply is rethrown here, so a remote
            // failure is never read as a normal result.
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

    /**
     * Any nonzero int counts as true. For example, a reply of 1 or -1 gives true, and 0 gives
     * false.
     */
    private boolean callBoolean(int index, Parcel data) throws RemoteException {
        Parcel reply = call(index, data);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    /**
     * A presence flag goes before the object so the receiver can tell null apart. A null event or
     * surface writes only 0, and a present one writes 1 followed by its fields.
     */
    private static Parcel request(android.os.Parcelable value) {
        Parcel data = request();
        if (value != null) {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        return data;
    }

    @Override
    public void createUnityPlayer(String corePath) throws RemoteException {
        Parcel data = request();
        data.writeString(corePath);
        send(0, data);
    }

    @Override
    public boolean isUnityPlayerReady() throws RemoteException {
        return callBoolean(1, request());
    }

    @Override
    public void destroyMG() throws RemoteException {
        send(2, request());
    }

    @Override
    public void windowFocusChanged(boolean hasFocus) throws RemoteException {
        Parcel data = request();
        data.writeInt(hasFocus ? 1 : 0);
        send(3, data);
    }

    @Override
    public void setForeground(boolean isForeground) throws RemoteException {
        Parcel data = request();
        data.writeInt(isForeground ? 1 : 0);
        send(4, data);
    }

    @Override
    public void registerListener(UnityServiceListener listener) throws RemoteException {
        Parcel data = request();
        // A null listener goes out as a null binder instead of failing here.
        data.writeStrongBinder(listener != null ? listener.asBinder() : null);
        send(5, data);
    }

    @Override
    public void unregisterListener(UnityServiceListener listener) throws RemoteException {
        Parcel data = request();
        data.writeStrongBinder(listener != null ? listener.asBinder() : null);
        send(6, data);
    }

    @Override
    public boolean injectKeyEvent(KeyEvent event) throws RemoteException {
        return callBoolean(7, request(event));
    }

    @Override
    public void onSurfaceChanged() throws RemoteException {
        send(8, request());
    }

    @Override
    public boolean injectMotionEvent(MotionEvent event) throws RemoteException {
        return callBoolean(9, request(event));
    }

    @Override
    public void setSurface(Surface surface) throws RemoteException {
        send(10, request(surface));
    }

    @Override
    public void sendUnityMessage(String gameObject, String methodName, String message) throws RemoteException {
        Parcel data = request();
        data.writeString(gameObject);
        data.writeString(methodName);
        data.writeString(message);
        send(11, data);
    }

    @Override
    public void pause() throws RemoteException {
        send(12, request());
    }

    @Override
    public void resume() throws RemoteException {
        send(13, request());
    }
}
