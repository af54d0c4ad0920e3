/*
 * Adapts PayFlowController callbacks into a one-argument function, and $id picks the behaviour.
 * When $id is 1, the argument is a Boolean. When it is true, a guide recorded in the presenter's
 * GuideOverlayController is either resumed or cleared. For every other $id, the argument is an
 * Intent that is passed to PayFlowController.attachIntentExtras.
 */
package app.ui.common;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;

import app.guide.FailureInfo;
import app.guide.GuideOverlayController;

import pay.sdkconfig.SettingsConfig;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActivityResultAction extends Lambda implements Function1 {
    /**
     * Picks the branch of invoke: 1 expects a Boolean and any other value expects an Intent.
     */
    public final int $id;
    public final PayFlowController presenter;

    public ActivityResultAction(PayFlowController payFlowController, int i) {
        super(1);
        this.$id = i;
        this.presenter = payFlowController;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$id;
        if (i == 0) {
            Intent intent = (Intent) obj;
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            PayFlowController.attachIntentExtras(this.presenter, intent);
            return Unit.INSTANCE;
        } else if (i == 1) {
            // Nothing is done unless the argument is true. Unboxing fails on a null argument.
            if (((Boolean) obj).booleanValue()) {
                GuideOverlayController guideOverlayController = this.presenter.countdown;
                if (guideOverlayController != null) {
                    int i2 = guideOverlayController.state;
                    // State 0 is the cleared state written by the resets below, so there is
                    // nothing to resume or clear.
                    if (i2 != 0) {
                        // Only state 1 can be resumed. Any other non-zero state falls through to
                        // the reset below.
                        if (i2 == 1) {
                            FailureInfo failureInfo = guideOverlayController.lastStep;
                            if (failureInfo != null) {
                                SettingsConfig settingsConfig = (SettingsConfig) guideOverlayController.configProvider.invoke();
                                // If settings are missing or the guide may not be shown, this
                                // returns and leaves the recorded state in place.
                                if (settingsConfig == null || !GuideOverlayController.canShowGuide(settingsConfig, i2, failureInfo)) {
                                    return Unit.INSTANCE;
                                }
                                long currentTimeMillis = System.currentTimeMillis();
                                // Only resume a pending guide within three seconds of it being recorded
                                if (currentTimeMillis - guideOverlayController.firstTime <= 3000L) {
                                    long j = settingsConfig.guideOverlayConfig.firstGuideDelayMs;
                                    // Here i2 is 1, so the base is firstGuideDelayMs. Example:
                                    // with a 1500 ms delay and lastTime 400 ms ago, remaining is
                                    // 1100. With lastTime 2000 ms ago, remaining is -500 and the
                                    // last argument becomes true.
                                    long remaining = (i2 == 3 ? 0L : j) - (currentTimeMillis - guideOverlayController.lastTime);
                                    // The record is cleared before scheduling, so a later true
                                    // call finds state 0 and does nothing.
                                    guideOverlayController.state = 0;
                                    guideOverlayController.lastStep = null;
                                    guideOverlayController.firstTime = 0L;
                                    guideOverlayController.lastTime = 0L;
                                    guideOverlayController.scheduleGuide(i2, remaining, failureInfo, remaining <= 0L);
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                        // Reached when state is non-zero but not 1, when lastStep is null, or when
                        // more than 3000 ms have passed since firstTime. The stale record is
                        // discarded.
                        guideOverlayController.state = 0;
                        guideOverlayController.lastStep = null;
                        guideOverlayController.firstTime = 0L;
                        guideOverlayController.lastTime = 0L;
                    }
                }
            }
            return Unit.INSTANCE;
        } else {
            // Same handling as id 0.
            Intent intent2 = (Intent) obj;
            Intrinsics.checkParameterIsNotNull(intent2, "intent");
            PayFlowController.attachIntentExtras(this.presenter, intent2);
            return Unit.INSTANCE;
        }
    }
}
