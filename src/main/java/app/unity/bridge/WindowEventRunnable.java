/*
 * Runs a queued focus or foreground change for UnityAidlStub on the service handler, using the
 * boolean from the original call. Focus changes are passed to the player and dropped when none
 * exists. Foreground changes only log and call checkActivityState, because the stub writes the
 * flag on the service before posting.
 */
package app.unity.bridge;

import com.unity3d.player.UnityPlayer;

import tech.sud.gip.engine.hub.real.unitymp.service.SudUnityService;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class WindowEventRunnable implements Runnable {
    /** 0: window focus change, otherwise: foreground change. */
    public final int actionId;
    public final UnityAidlStub stub;
    public final boolean flag;

    public WindowEventRunnable(UnityAidlStub unityAidlStub, boolean z, int i) {
        this.actionId = i;
        this.stub = unityAidlStub;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                UnityAidlStub unityAidlStub = this.stub;
                // Its only effect is a NullPointerException when the stub is null; the result is
                // discarded.
                unityAidlStub.getClass();
                boolean z = this.flag;
                SudLogger.d(SudUnityService._TAG, "windowFocusChanged:" + z);
                LogUtils.file("SudUnityService", "windowFocusChanged:" + z);
                UnityPlayer unityPlayer = unityAidlStub.service.mUnityPlayer;
                if (unityPlayer != null) {
                    unityPlayer.windowFocusChanged(z);
                    return;
                }
                return;
            default:
                UnityAidlStub unityAidlStub2 = this.stub;
                unityAidlStub2.getClass();
                boolean z2 = this.flag;
                SudLogger.d(SudUnityService._TAG, "onForegroundChange:" + z2);
                LogUtils.file("SudUnityService", "onForegroundChange:" + z2);
                // The boolean is only logged here; the state check runs whether or not a player
                // exists.
                unityAidlStub2.service.checkActivityState();
                return;
        }
    }
}
