/*
 * Service-side implementation of the interface that clients call to drive a Unity player hosted in
 * SudUnityService. Most calls become runnables posted to the service handler, so player creation,
 * destroy, focus, foreground, surface, pause and resume run in queue order on that thread.
 * Readiness checks, listener registration, input injection and message sending act at once on the
 * calling thread. All state, including the player, the flags and the listener list, lives on the
 * shared service object.
 */
package app.unity.bridge;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.unity3d.player.UnityPlayer;

import app.dispatch.RunnableTask;
import app.report.ReportUtils;
import tech.sud.gip.engine.hub.real.unitymp.service.SudUnityService;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class UnityAidlStub extends AidlStubBase {
    public final SudUnityService service;

    public UnityAidlStub(SudUnityService service) {
        this.service = service;
        // Registers this object under the descriptor string, so a lookup by that descriptor in the
        // same process gets this instance back.
        attachInterface(this, "tech.sud.gip.engine.hub.real.unitymp.service.IUnityAidlInterface");
    }

    @Override
    public final void createUnityPlayer(String corePath) {
        SudLogger.d(SudUnityService._TAG, "createUnityPlayer corePath:" + corePath);
        LogUtils.file("SudUnityService", "createUnityPlayer corePath:" + corePath);
        // Only queues the work with task code 20 and the path; the player does not exist when this
        // returns, and isUnityPlayerReady reports when it does.
        this.service.mHandler.post(new RunnableTask(20, this, corePath));
    }

    @Override
    public final boolean isUnityPlayerReady() {
        // Turns true once UnityViewCreatedListener stores the created player on the service.
        return this.service.mUnityPlayer != null;
    }

    @Override
    public final void destroyMG() {
        SudUnityService service = this.service;
        // The flag is set on the calling thread before the teardown is queued, so it is visible
        // before the handler runs destroy.
        service.isCallDestroy = true;
        service.mHandler.post(new ServiceActionRunnable(this, 0));
    }

    @Override
    public final void windowFocusChanged(boolean hasFocus) {
        this.service.mHandler.post(new WindowEventRunnable(this, hasFocus, 0));
    }

    @Override
    public final void setForeground(boolean isForeground) {
        // The field is written before posting, so the value is already set when the queued
        // runnable calls checkActivityState.
        this.service.isForeground = isForeground;
        this.service.mHandler.post(new WindowEventRunnable(this, isForeground, 1));
    }

    @Override
    public final void registerListener(UnityServiceListener listener) {
        // Any earlier registration of the same listener is removed first, and then the listener is
        // added.
        unregisterListener(listener);
        SudUnityService service = this.service;
        service.mListenerList.register(listener);
        // beginBroadcast is used only to read the current listener count for the log, and is
        // paired at once with finishBroadcast.
        int beginBroadcast = service.mListenerList.beginBroadcast();
        service.mListenerList.finishBroadcast();
        SudLogger.d(SudUnityService._TAG, "registerListener listener size = ".concat(String.valueOf(beginBroadcast)));
        LogUtils.file("SudUnityService", "registerListener listener size = ".concat(String.valueOf(beginBroadcast)));
    }

    @Override
    public final void unregisterListener(UnityServiceListener listener) {
        SudUnityService service = this.service;
        service.mListenerList.unregister(listener);
        int beginBroadcast = service.mListenerList.beginBroadcast();
        service.mListenerList.finishBroadcast();
        SudLogger.d(SudUnityService._TAG, "unregisterListener listener size = ".concat(String.valueOf(beginBroadcast)));
        LogUtils.file("SudUnityService", "unregisterListener listener size = ".concat(String.valueOf(beginBroadcast)));
    }

    @Override
    public final boolean injectKeyEvent(KeyEvent event) {
        UnityPlayerHolder unityPlayer = this.service.mUnityPlayer;
        if (unityPlayer != null) {
            // Runs on the caller's thread, not through the handler, and reports false while no
            // player exists.
            return unityPlayer.injectEvent(event);
        }
        return false;
    }

    @Override
    public final void onSurfaceChanged() {
        // Id 3 has no case of its own, so it takes the surface-changed default branch of
        // ServiceActionRunnable.
        this.service.mHandler.post(new ServiceActionRunnable(this, 3));
    }

    @Override
    public final boolean injectMotionEvent(MotionEvent event) {
        UnityPlayerHolder unityPlayer = this.service.mUnityPlayer;
        if (unityPlayer != null) {
            return unityPlayer.injectEvent(event);
        }
        return false;
    }

    @Override
    public final void setSurface(Surface surface) {
        // Queued with task code 20's neighbour 21, so the surface is applied after any earlier
        // queued work such as player creation.
        this.service.mHandler.post(new RunnableTask(21, this, surface));
    }

    @Override
    public final void sendUnityMessage(String gameObject, String methodName, String data) {
        ReportUtils.writeLog("unitySendMessage data:", data, "SudUnityService");
        // Goes straight through Unity's static send call, without the handler and without checking
        // that a player exists.
        UnityPlayer.UnitySendMessage(gameObject, methodName, data);
    }

    @Override
    public final void pause() {
        this.service.mHandler.post(new ServiceActionRunnable(this, 1));
    }

    @Override
    public final void resume() {
        this.service.mHandler.post(new ServiceActionRunnable(this, 2));
    }
}
