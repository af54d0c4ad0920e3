/*
 * One ServiceConnection serves two owners, chosen by kind. Kind 0 handles the Unity player service
 * for a SudUnityMPBridge: on connect it stores the AIDL interface, pushes the foreground state,
 * reads whether a player already exists, registers the bridge's listener and asks for a player. On
 * disconnect it clears the binder and, unless destroy was called, schedules a task after 2000 ms.
 * Any other kind serves a FinishCallback: on connect it stores an OpenID interface in the
 * callback's owner field and wakes one thread waiting on its buffer; on disconnect it clears that
 * field.
 */
package dorvebex;

import app.unity.bridge.AidlStubBase;
import app.unity.bridge.UnityAidl;
import app.unity.bridge.UnityAidlProxy;
import identity.FinishCallback;
import openid.OpenIdConstants;
import openid.OpenIdInterface;
import openid.OpenIdProxy;
import app.report.AppUtils2;
import app.ui.support.TaskRunnable;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class ServiceConnectionHandler implements ServiceConnection {
    /**
     * Kind 0 means the owner must be a SudUnityMPBridge, and any other value means a
     * FinishCallback; the casts below throw ClassCastException if the two do not match.
     */
    public final int kind;
    public final Object owner;

    public ServiceConnectionHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (kind) {
            case 0:
                SudLogger.d(SudUnityMPBridge.TAG, "onServiceDisconnected");
                LogUtils.file("SudUnityMPBridgeMgr", "onServiceDisconnected");
                SudUnityMPBridge bridge = (SudUnityMPBridge) owner;
                // With the binder cleared, bindUnityService's null check passes again, and every
                // bridge call to the service only logs until a new connection arrives.
                bridge.unityBinder = null;
                if (!bridge.destroyCalled) {
                    // The delayed task is scheduled only while destroyCalled is false, so a
                    // disconnect after destroy leaves the bridge unbound.
                    ThreadUtils.postDelayedUITask(new TaskRunnable(21, this), 2000L);
                    break;
                }
                break;
            default:
                FinishCallback callback = (FinishCallback) owner;
                callback.owner = null;
                break;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (kind) {
            case 0:
                SudLogger.d(SudUnityMPBridge.TAG, "onServiceConnected");
                LogUtils.file("SudUnityMPBridgeMgr", "onServiceConnected");
                UnityAidl unityAidl = null;
                // Static read kept for its class-initialization side effect.
                int stubCode = AidlStubBase.TRANSACTION_CODE;
                // The usual AIDL lookup: a binder from this process returns its local UnityAidl
                // object, which is used directly; any other binder gets a UnityAidlProxy. A null
                // binder leaves unityAidl null.
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("tech.sud.gip.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof UnityAidl)) {
                        unityAidl = new UnityAidlProxy(iBinder);
                    } else {
                        unityAidl = (UnityAidl) queryLocalInterface;
                    }
                }
                SudUnityMPBridge bridge = (SudUnityMPBridge) owner;
                bridge.unityBinder = unityAidl;
                // Runs right after the binder is stored, so the service learns the current
                // foreground state before any player is requested.
                bridge.callIsForeground();
                try {
                    // If the remote call throws RemoteException, unityReady keeps its earlier
                    // value, and that value decides whether callCreateUnityPlayer goes ahead
                    // below.
                    bridge.unityReady = bridge.unityBinder.isCreatedUnityPlayer();
                } catch (RemoteException e) {
                    SudLogger.d(SudUnityMPBridge.TAG, "call isCreatedUnityPlayer error:" + LogUtils.getErrorInfo(e));
                    LogUtils.file("SudUnityMPBridgeMgr", "call isCreatedUnityPlayer error:" + LogUtils.getErrorInfo(e));
                }
                UnityAidl unityAidl2 = bridge.unityBinder;
                if (unityAidl2 == null) {
                    LogUtils.file("SudUnityMPBridgeMgr", "registerUnityListener mBinder is null");
                } else {
                    try {
                        // Any Exception from registration is caught and logged, so player creation
                        // below still runs.
                        unityAidl2.registerUnityListener(bridge.unityListener);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        SudLogger.d(SudUnityMPBridge.TAG, "callSetSurface error:" + LogUtils.getErrorInfo(e2));
                        AppUtils2.logErrorToFile(e2, new StringBuilder("callSetSurface error:"), "SudUnityMPBridgeMgr");
                    }
                }
                // callCreateUnityPlayer runs its own guards and skips the request when unityReady
                // is true, so a player the service already reported is not created twice.
                bridge.callCreateUnityPlayer();
                break;
            default:
                FinishCallback callback = (FinishCallback) owner;
                // Static read kept for its class-initialization side effect.
                int openIdCode = OpenIdConstants.TRANSACTION_CODE;
                Object openIDInterface = null;
                if (iBinder != null) {
                    // The same local-or-proxy lookup as kind 0. Here the proxy gets the binder
                    // through its remote field instead of through a constructor.
                    IInterface queryLocalInterface2 = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                    if (queryLocalInterface2 == null || !(queryLocalInterface2 instanceof OpenIdInterface)) {
                        OpenIdProxy openIdProxy = new OpenIdProxy();
                        openIDInterface = openIdProxy;
                        openIdProxy.remote = iBinder;
                    } else {
                        openIDInterface = (OpenIdInterface) queryLocalInterface2;
                    }
                }
                // The interface is stored before the notify below, so the thread woken on buffer
                // finds it set. Releasing the monitor makes the write visible to that thread.
                callback.owner = openIDInterface;
                // notify must be called while holding buffer's monitor, or Java throws
                // IllegalMonitorStateException. It wakes only one waiting thread.
                synchronized (((FinishCallback) owner).buffer) {
                    ((FinishCallback) owner).buffer.notify();
                }
                break;
        }
    }
}
