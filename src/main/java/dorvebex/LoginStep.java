package dorvebex;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import tech.sud.gip.core.ISudListenerNotifyStateChange;

/**
 * The bridge's listener binder, handed to the Unity service (registerUnityListener): the service
 * tells it that the game object is ready (first call), and the result of an app command by its
 * ctx id (second call: ctx id, success, data), which goes to the callback waiting under that id.
 */
public final class LoginStep extends Binder implements app.unity.bridge.UnityServiceListener {
    public static final String DESCRIPTOR = "tech.sud.gip.engine.hub.real.unitymp.service.IUnityListener";
    public final SudUnityMPBridge bridge;

    public LoginStep(SudUnityMPBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == IBinder.FIRST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
            bridge.gameObjectReady = true;
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
        if (code == IBinder.FIRST_CALL_TRANSACTION + 1) {
            data.enforceInterface(DESCRIPTOR);
            long ctxId = data.readLong();
            boolean success = data.readInt() != 0;
            String dataJson = data.readString();
            ISudListenerNotifyStateChange callback = (ISudListenerNotifyStateChange) bridge.pendingStateCallbacks.remove(ctxId);
            if (callback != null) {
                if (success) {
                    callback.onSuccess(dataJson);
                } else {
                    callback.onFailure(-1, dataJson);
                }
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
