/*
 * Handles a FailureInfo result for a given scene. It stores the result on the PayFlowController,
 * may record or schedule a guide overlay, and on a scene-1 result starts a pay status check while
 * isLaunched is false. For scene 1, the failure is first recorded in the GuideOverlayController as
 * a pending guide that ActivityResultAction id 1 can later resume. If the guide is allowed right
 * away, that record is cleared and the guide is scheduled now.
 */
package app.ui.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.guide.FailureInfo;
import app.guide.GuideOverlayController;

import pay.sdkconfig.SettingsConfig;

import app.task.CommonUtils;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResultHandleAction extends Lambda implements Function1 {
    public final PayFlowController presenter;
    public final int scene;
    /**
     * Stored as the overlay's firstTime. ActivityResultAction measures its 3000 ms resume window
     * from this value.
     */
    public final long startTime;

    public ResultHandleAction(PayFlowController payFlowController, int i, long j) {
        super(1);
        this.presenter = payFlowController;
        this.scene = i;
        this.startTime = j;
    }

    @Override
    public final Object invoke(Object obj) {
        FailureInfo failureInfo = (FailureInfo) obj;
        Intrinsics.checkParameterIsNotNull(failureInfo, "result");
        PayFlowController payFlowController = this.presenter;
        payFlowController.failureInfo = failureInfo;
        GuideOverlayController guideOverlayController = payFlowController.countdown;
        if (guideOverlayController != null) {
            long currentTimeMillis = System.currentTimeMillis();
            int i = this.scene;
            CommonUtils.checkArgument(i, "scene");
            if (i == 1) {
                // Recording before the canShowGuide check keeps the failure available for resuming
                // if the guide is not shown now.
                guideOverlayController.state = i;
                guideOverlayController.lastStep = failureInfo;
                guideOverlayController.firstTime = this.startTime;
                guideOverlayController.lastTime = currentTimeMillis;
            }
            SettingsConfig settings = (SettingsConfig) guideOverlayController.configProvider.invoke();
            if (settings != null && GuideOverlayController.canShowGuide(settings, i, failureInfo)) {
                if (i == 1) {
                    guideOverlayController.state = 0;
                    guideOverlayController.lastStep = null;
                    guideOverlayController.firstTime = 0L;
                    guideOverlayController.lastTime = 0L;
                }
                long j = settings.guideOverlayConfig.firstGuideDelayMs;
                // Scene 3 schedules with no delay, and other scenes wait firstGuideDelayMs.
                // Example: with a 1500 ms delay, scene 1 waits 1500 ms and scene 3 waits 0.
                guideOverlayController.scheduleGuide(i, i != 3 ? j : 0L, failureInfo, false);
            }
        }
        // The status check runs only while isLaunched is false and then sets it, so repeated
        // scene-1 results do not start the check again.
        if (this.scene == 1 && !payFlowController.isLaunched) {
            payFlowController.isLaunched = true;
            PayFlowController.checkPayStatus(payFlowController, null, true, new ActivityResultAction(payFlowController, 1), 1);
        }
        return Unit.INSTANCE;
    }
}
