package messageListener;

import android.app.Activity;

import app.dispatch5.MultiTypeCallback;
import dialog.DeviceIdHolder;
import manager.UnityBridgeMgr;
import sud.unity.bridge.UnityGameRuntime;

/**
 * The first Unity view's end of creation (UnityGameRuntime.startGame with no shared view yet): the
 * view becomes the shared one and goes into the starting runtime, whose game start (MultiTypeCallback
 * kind 27 over the held runtime, game info and path) runs once the game object is ready.
 */
public final class UnityViewCreatedListener {
    public final UnityViewManager viewManager;
    public final Activity activity;
    public final DeviceIdHolder createdCallback;

    public UnityViewCreatedListener(UnityViewManager viewManager, Activity activity, DeviceIdHolder createdCallback) {
        this.viewManager = viewManager;
        this.activity = activity;
        this.createdCallback = createdCallback;
    }

    public void onUnityViewCreated(SurfaceCallbackHolder view) {
        viewManager.unityView = view;
        viewManager.appContext = activity.getApplicationContext();
        viewManager.pendingRunnable = null;
        UnityGameRuntime runtime = (UnityGameRuntime) createdCallback.runtime;
        if (runtime == null || runtime.destroyed) {
            return;
        }
        runtime.cachedView = view;
        view.setSurfaceCallback(runtime.surfaceCallback);
        UnityGameRuntime.attachUnityView(runtime, view);
        UnityBridgeMgr bridgeMgr = UnityBridgeMgr.instance;
        MultiTypeCallback readyCallback = new MultiTypeCallback(27, createdCallback);
        if (bridgeMgr.gameObjectReady) {
            readyCallback.execute();
            bridgeMgr.readyCallback = null;
        } else {
            bridgeMgr.readyCallback = readyCallback;
        }
    }
}
