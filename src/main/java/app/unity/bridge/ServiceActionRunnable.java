/*
 * Runs one lifecycle action on the Unity player held by the service, chosen by the action id set
 * at construction. UnityAidlStub posts these runnables to the service handler, so each action runs
 * on that handler's thread in queue order rather than on the caller's thread. Destroy stops the
 * service, tears the player down and ends the process. Pause and resume are passed on to the
 * player, and any other id fires a surface-changed event through reflection. Pause, resume and
 * surface change only log when no player exists yet.
 */
package app.unity.bridge;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

import app.report.AppUtils2;
import tech.sud.gip.engine.hub.real.unitymp.service.SudUnityService;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class ServiceActionRunnable implements Runnable {
    /** 0: destroy, 1: pause, 2: resume, otherwise: surface changed. */
    public final int actionId;
    public final UnityAidlStub stub;

    public ServiceActionRunnable(UnityAidlStub unityAidlStub, int i) {
        this.actionId = i;
        this.stub = unityAidlStub;
    }

    @Override
    public final void run() {
        UnityAidlStub unityAidlStub = this.stub;
        switch (this.actionId) {
            case 0:
                // The service is read through the stub; the stub's only field is the service,
                // which holds all the state these actions need.
                SudUnityService service = unityAidlStub.service;
                try {
                    SudLogger.d(SudUnityService._TAG, "destroyMG");
                    LogUtils.file("SudUnityService", "destroyMG");
                    // stopSelf comes first, and the player teardown after it is skipped when no
                    // player was ever created.
                    service.stopSelf();
                    if (service.mUnityPlayer != null) {
                        service.mUnityPlayer.pause();
                        service.mUnityPlayer.windowFocusChanged(false);
                        service.mUnityPlayer.M();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    SudLogger.e(SudUnityService._TAG, "error destroyMG:" + LogUtils.getErrorInfo(e));
                    LogUtils.file("SudUnityService", "error destroyMG:" + LogUtils.getErrorInfo(e));
                    return;
                } finally {
                    // Runs whether teardown returns or throws, because a finally block runs before
                    // the return in the try or catch completes, so the process is always killed by
                    // its stored pid.
                    android.os.Process.killProcess(service.mMyPid);
                }
            case 1:
                // Its only effect is a NullPointerException when the stub is null; the result is
                // discarded.
                unityAidlStub.getClass();
                SudLogger.d(SudUnityService._TAG, "pause");
                LogUtils.file("SudUnityService", "pause");
                UnityPlayer unityPlayer = unityAidlStub.service.mUnityPlayer;
                if (unityPlayer != null) {
                    unityPlayer.pause();
                    return;
                }
                return;
            case 2:
                unityAidlStub.getClass();
                SudLogger.d(SudUnityService._TAG, "resume");
                LogUtils.file("SudUnityService", "resume");
                UnityPlayer unityPlayer2 = unityAidlStub.service.mUnityPlayer;
                if (unityPlayer2 != null) {
                    unityPlayer2.resume();
                    return;
                }
                return;
            default:
                unityAidlStub.getClass();
                SudLogger.d(SudUnityService._TAG, "onSurfaceChanged");
                LogUtils.file("SudUnityService", "onSurfaceChanged");
                UnityPlayerHolder m = unityAidlStub.service.mUnityPlayer;
                if (m != null) {
                    try {
                        // A null parameter-type array means a no-argument method. setAccessible
                        // allows a non-public method to be called, and the method is invoked on
                        // the stored player with no arguments.
                        Method declaredMethod = UnityPlayer.class.getDeclaredMethod("sendSurfaceChangedEvent", null);
                        declaredMethod.setAccessible(true);
                        declaredMethod.invoke(m, null);
                        SudLogger.d(UnityPlayerHolder.TAG, "sendSurfaceChangedEvent");
                        LogUtils.file("SudMPUnityPlayer", "sendSurfaceChangedEvent");
                        return;
                    } catch (Exception e2) {
                        SudLogger.e(UnityPlayerHolder.TAG, "异常 sendSurfaceChangedEvent:" + LogUtils.getErrorInfo(e2));
                        AppUtils2.logErrorToFile(e2, new StringBuilder("异常 sendSurfaceChangedEvent:"), "SudMPUnityPlayer");
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
