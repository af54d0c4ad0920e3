/*
 * A SurfaceHolder.Callback shared by three owners, chosen by kind: 0 is a SudUnityMPBridge, 1 is a
 * SurfaceCallbackHolder, and any other value is a UnityGameRuntime. Kind 0 stores each created or
 * changed Surface on the bridge and pushes it to the Unity service; it binds the service on
 * creation and pushes null on destruction. Kind 1 passes every event on to the holder's inner
 * callback, if one is set. Other kinds only set the created flag on the runtime's LoadStats, and
 * surfaceChanged does nothing for them.
 */
package dorvebex;

import app.unity.bridge.UnityAidl;
import app.report.AppUtils2;
import sud.unity.bridge.UnityGameRuntime;
import lifecycleObserver.LoadStats;
import messageListener.SurfaceCallbackHolder;

import android.view.SurfaceHolder;

import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class SurfaceCallbackAdapter implements SurfaceHolder.Callback {


    public final Object owner;
    /**
     * The owner must match this kind, or the casts in the callbacks throw ClassCastException.
     */
    public final int kind;


    public SurfaceCallbackAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void ignoreSurfaceChange(SurfaceHolder surfaceHolder, int format, int width, int height) {}

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        switch (kind) {
            case 0:
                SudUnityMPBridge sudUnityMPBridge = (SudUnityMPBridge) owner;
                // Read from the holder on every change, so the bridge always keeps the holder's
                // current Surface.
                sudUnityMPBridge.surface = surfaceHolder.getSurface();
                SudLogger.d(SudUnityMPBridge.TAG, "surfaceChanged：" + sudUnityMPBridge.surface);
                LogUtils.file("SudUnityMPBridgeMgr", "surfaceChanged：" + sudUnityMPBridge.surface);
                // The surface is pushed before onSurfaceChanged is called, so the service already
                // holds the current Surface when it is told about the change.
                SudUnityMPBridge.callSetSurface(sudUnityMPBridge);
                UnityAidl unityAidl = sudUnityMPBridge.unityBinder;
                if (unityAidl != null) {
                    try {
                        unityAidl.onSurfaceChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        String error = LogUtils.getErrorInfo(e);
                        SudLogger.d(SudUnityMPBridge.TAG, "callOnSurfaceChanged error:" + error);
                        AppUtils2.logErrorToFile(e, new StringBuilder("callOnSurfaceChanged error:"), "SudUnityMPBridgeMgr");
                    }
                } else {
                    LogUtils.file("SudUnityMPBridgeMgr", "callOnSurfaceChanged mBinder is null");
                }
                return;
            case 1:
                SurfaceHolder.Callback callback = ((SurfaceCallbackHolder) owner).callback;
                if (callback != null) {
                    callback.surfaceChanged(surfaceHolder, format, width, height);
                    return;
                }
                break;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        switch (kind) {
            case 0:
                SudUnityMPBridge sudUnityMPBridge = (SudUnityMPBridge) owner;
                sudUnityMPBridge.surface = surfaceHolder.getSurface();
                SudLogger.d(SudUnityMPBridge.TAG, "surfaceCreated：" + sudUnityMPBridge.surface);
                LogUtils.file("SudUnityMPBridgeMgr", "surfaceCreated：" + sudUnityMPBridge.surface);
                // The surface is pushed first, which only logs if the service is not yet bound.
                // Binding then starts, so surface creation is one trigger for connecting,
                // alongside display changes.
                SudUnityMPBridge.callSetSurface(sudUnityMPBridge);
                sudUnityMPBridge.bindUnityService();

                LoadStats loadStats = sudUnityMPBridge.loadStats;
                if (loadStats != null) {
                    LogUtils.file("LoadGameStatsManager", "gameViewOnSurfaceCreated");
                    // The flag is set before update(false) is called, so the update sees the
                    // surface as created.
                    loadStats.surfaceCreated = true;
                    loadStats.update(false);
                    return;
                }
                break;
            case 1:
                SurfaceHolder.Callback callback = ((SurfaceCallbackHolder) owner).callback;
                if (callback != null) {
                    callback.surfaceCreated(surfaceHolder);
                    return;
                }
                break;
            default:
                // Runtime owners take the same LoadStats path as kind 0, but no Surface is stored
                // and no service is called.
                LoadStats cb = ((UnityGameRuntime) owner).listener;
                if (cb != null) {
                    LogUtils.file("LoadGameStatsManager", "gameViewOnSurfaceCreated");
                    cb.surfaceCreated = true;
                    cb.update(false);
                    break;
                }
                break;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        switch (kind) {
            case 0:
                SudLogger.d(SudUnityMPBridge.TAG, "surfaceDestroyed");
                LogUtils.file("SudUnityMPBridgeMgr", "surfaceDestroyed");
                ((SudUnityMPBridge) owner).surface = null;
                // Passes the now-null surface to the service through callSetSurface.
                SudUnityMPBridge.callSetSurface((SudUnityMPBridge) owner);
                LoadStats loadStats = ((SudUnityMPBridge) owner).loadStats;
                if (loadStats != null) {
                    LogUtils.file("LoadGameStatsManager", "gameViewOnSurfaceDestroyed");
                    // Cleared before update(false) is called, mirroring surfaceCreated.
                    loadStats.surfaceCreated = false;
                    loadStats.update(false);
                    return;
                }
                break;
            case 1:
                SurfaceHolder.Callback callback = ((SurfaceCallbackHolder) owner).callback;
                if (callback != null) {
                    callback.surfaceDestroyed(surfaceHolder);
                    return;
                }
                break;
            default:
                LoadStats cb = ((UnityGameRuntime) owner).listener;
                if (cb != null) {
                    LogUtils.file("LoadGameStatsManager", "gameViewOnSurfaceDestroyed");
                    cb.surfaceCreated = false;
                    cb.update(false);
                    break;
                }
                break;
        }
    }

}
