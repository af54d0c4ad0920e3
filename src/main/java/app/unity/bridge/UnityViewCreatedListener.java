/*
 * Receives the Unity player once its view is created and stores it on the service. This makes
 * readiness checks true and lets queued actions reach the player, and then the service's creation
 * notification is run.
 */
package app.unity.bridge;

import app.report.AppUtils2;

import tech.sud.gip.engine.hub.real.unitymp.service.SudUnityService;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class UnityViewCreatedListener implements UnityViewCallback {
    public final SudUnityService service;

    public UnityViewCreatedListener(SudUnityService service) {
        this.service = service;
    }

    @Override
    public final void onUnityViewCreated(UnityPlayerHolder player) {
        SudLogger.d(SudUnityService._TAG, "onUnityViewCreated:" + player);
        LogUtils.file("SudUnityService", "onUnityViewCreated:" + player);
        // Stored before notifying, so code that reacts to the notification already finds the
        // player. A failing notification is logged, and the player stays stored.
        service.mUnityPlayer = player;
        try {
            service.notifyOnUnityCreated();
        } catch (Exception e) {
            e.printStackTrace();
            SudLogger.e(SudUnityService._TAG, "error onUnityViewCreated:" + LogUtils.getErrorInfo(e));
            AppUtils2.logErrorToFile(e, new StringBuilder("error onUnityViewCreated:"), "SudUnityService");
        }
    }
}
