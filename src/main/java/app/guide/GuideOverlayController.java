/*
 * Decides whether, and after what delay, to show a guide overlay for a login step flagged as
 * unexpected. Settings, suppression and sign mode are read through providers each time a guide may
 * be shown. scheduleGuide either shows the guide at once or posts a delayed callback on the
 * scheduler's Handler, and that callback ends in showGuide. showGuide limits each scene to once
 * per flow and, through SharedPreferences, to once per interval per device. It then shows a
 * floating or inline overlay, hides it after 8 s, reports a show event and starts a watcher on the
 * scheduler. onSceneEnd dismisses the overlay and stops or cancels whatever the scheduler still
 * holds.
 */
package app.guide;

import app.face.task.DispatchRunnable;

import kotlin.jvm.internal.Intrinsics;

import app.voice.util.AppUtils;

import app.util3.CommonUtils;

import app.dispatch.SwitchLambda;

import app.melrevan.events.MelreVanEventReporter;

import app.guide.TopActivityWatcher;

import app.ui.common.PresenterInvokeAction;

import pay.sdkconfig.GuideOverlayConfig;
import pay.sdkconfig.SettingsConfig;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ss.android.melrevan.activity.MelreVanEntranceActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

public final class GuideOverlayController {

    public final MelreVanEntranceActivity activity;

    public final DeserializationContext scheduler;

    public final GuideOverlay guideOverlay;
    /**
     * Expected to yield a SettingsConfig or null; a null config makes showGuide do nothing.
     */
    public final PresenterInvokeAction configProvider;
    /**
     * Expected to yield a Boolean; true stops showGuide before any settings are read.
     */
    public final PresenterInvokeAction suppressedProvider;
    /**
     * Expected to yield a Boolean choosing the sign texts over the pay texts.
     */
    public final PresenterInvokeAction signModeProvider;
    public long firstTime;
    public long lastTime;
    public FailureInfo lastStep;
    public int state;

    public GuideOverlayController(MelreVanEntranceActivity melreVanEntranceActivity, DeserializationContext guideScheduler, GuideOverlay guideOverlay, PresenterInvokeAction configProvider, PresenterInvokeAction suppressedProvider, PresenterInvokeAction signModeProvider) {
        this.activity = melreVanEntranceActivity;
        this.scheduler = guideScheduler;
        this.guideOverlay = guideOverlay;
        this.configProvider = configProvider;
        this.suppressedProvider = suppressedProvider;
        this.signModeProvider = signModeProvider;
    }

    // Scene 1 is the first evoke and scene 3 an H5 retry; strategy 3 allows both.
    public static boolean canShowGuide(SettingsConfig settingsConfig, int sceneType, FailureInfo loginStep) {
        // Only a step flagged as unexpected can lead to a guide, whatever the strategy.
        if (!loginStep.unexpected) {
            return false;
        }
        int strategy = settingsConfig.guideOverlayConfig.strategy;
        // Scene 1 needs strategy 1 or 3, and scene 3 needs strategy 2 or 3; any other scene type
        // is refused. For example, strategy 2 with scene 1 returns false.
        if (sceneType == 1 ? strategy == 1 || strategy == 3 : sceneType == 3 && (strategy == 2 || strategy == 3)) {
            ComponentName componentName = loginStep.component;
            // A step without a component passes a null class name to classify, and the
            // guideEnabled flag of the result has the final say.
            String className = componentName != null ? componentName.getClassName() : null;
            if (!settingsConfig.unexpectedPageConfig.classify(className).guideEnabled) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final void onSceneEnd(String scene, boolean enableMonitor) {
        this.guideOverlay.dismiss(scene);
        DeserializationContext scheduler = this.scheduler;
        // The start watcher is stopped only when monitoring is enabled or the start succeeded; in
        // every case the pending delayed show is cancelled.
        if (enableMonitor || scene.equals("dy_start_success")) {
            TopActivityWatcher startWatcher = (TopActivityWatcher) scheduler.containingDeclaration;
            if (startWatcher != null) {
                startWatcher.stop();
            }
            // Clearing the reference means a later call finds null and does not stop the same
            // watcher twice.
            scheduler.containingDeclaration = null;
            scheduler.cancelPending();
            return;
        }
        scheduler.cancelPending();
    }

    public final void scheduleGuide(int sceneType, long delayMillis, FailureInfo loginStep, boolean force) {
        // A non-positive delay shows the guide synchronously unless force is set, in which case it
        // still goes through the Handler.
        if (delayMillis <= 0 && !force) {
            showGuide(sceneType, loginStep);
            return;
        }
        DeserializationContext scheduler = this.scheduler;
        // A negative delay, such as -5, becomes 0, so a forced call runs on a later Handler pass
        // instead of inline.
        long delay = CommonUtils.coerceAtLeastLong(delayMillis, 0L);
        // When it runs, this calls showGuide with the FailureInfo handed to the callback, not with
        // loginStep.
        RecruitResultCallback onTimeout = new RecruitResultCallback(this, sceneType, 0);
        // Cancelling first leaves at most one delayed show queued per scheduler.
        scheduler.cancelPending();
        DispatchRunnable dispatchRunnable = new DispatchRunnable(2, scheduler, onTimeout);
        scheduler.versionRequirementTable = dispatchRunnable;
        ((Handler) scheduler.components).postDelayed(dispatchRunnable, CommonUtils.coerceAtLeastLong(delay, 0L));
    }

    public final void showGuide(int sceneType, FailureInfo loginStep) {
        String sceneName;
        // Nothing is shown while the host activity is finishing or while the guide is suppressed.
        if (this.activity.isFinishing() || ((Boolean) this.suppressedProvider.invoke()).booleanValue()) {
            return;
        }
        SettingsConfig settingsConfig = (SettingsConfig) this.configProvider.invoke();
        if (settingsConfig != null && canShowGuide(settingsConfig, sceneType, loginStep)) {
            // canShowGuide admits only scenes 1 and 3, so the else branch covers scene 1.
            if (sceneType == 3) {
                sceneName = "h5_retry";
            } else {
                sceneName = "first_evoke";
            }
            String scene = sceneName;
            boolean useSign = ((Boolean) this.signModeProvider.invoke()).booleanValue();
            GuideOverlay guideOverlay = this.guideOverlay;
            GuideOverlayConfig config = settingsConfig.guideOverlayConfig;
            Intrinsics.checkParameterIsNotNull(config, "guideConfig");
            // The host activity is held weakly and may already be collected; the overlay also must
            // not be showing already.
            Activity hostActivity = (Activity) ((WeakReference) guideOverlay.activityRef).get();
            if (hostActivity != null && !hostActivity.isFinishing() && !guideOverlay.isShowing()) {
                // Holds the scenes already shown in the current flow, so each scene appears at
                // most once per flow.
                Set shownScenes = (LinkedHashSet) guideOverlay.pendingAnimations;
                Intrinsics.checkParameterIsNotNull(shownScenes, "shownScenesInCurrentFlow");
                if (!shownScenes.contains(scene)) {
                    long intervalSeconds = config.intervalSeconds;
                    Context appContext = (Context) guideOverlay.appContext;
                    // Respect the minimum interval between two showings of the same scene.
                    if (intervalSeconds > 0) {
                        long lastShownAt = 0;
                        if (appContext != null) {
                            SharedPreferences preferences = appContext.getSharedPreferences("dy_pay_guide_overlay", 0);
                            if (preferences != null) {
                                // The key joins the device id and the scene name; a missing entry
                                // reads as 0, so a first showing always passes the interval check.
                                lastShownAt = preferences.getLong("last_show_time_" + AppUtils.Companion.getDeviceId() + "_" + scene, 0L);
                            }
                        }
                        // Worked example: with an interval of 3600 s and a last showing 10 minutes
                        // ago, 600000 < 3600000, so the method returns.
                        if (System.currentTimeMillis() - lastShownAt < intervalSeconds * 1000) {
                            return;
                        }
                    }
                    String desc = useSign ? config.signDesc : config.payDesc;
                    String title = useSign ? config.signTitle : config.payTitle;
                    guideOverlay.title = title;
                    guideOverlay.description = desc;
                    // The floating overlay is tried first; the inline guide is tried only if the
                    // floating one fails, because of the short-circuit.
                    boolean shownFloating = guideOverlay.show(hostActivity, title, desc, true);
                    // If neither overlay can be shown, no scene, timestamp, event or watcher is
                    // recorded.
                    if (shownFloating || guideOverlay.showInlineGuide(title, desc, true)) {
                        guideOverlay.scene = scene;
                        String displayType = shownFloating ? "floating" : "activity";
                        shownScenes.add(scene);
                        if (appContext != null) {
                            SharedPreferences preferences2 = appContext.getSharedPreferences("dy_pay_guide_overlay", 0);
                            if (preferences2 != null) {
                                SharedPreferences.Editor editor = preferences2.edit();
                                if (editor != null) {
                                    // The write goes through apply, so it is queued asynchronously
                                    // and not confirmed here.
                                    SharedPreferences.Editor editorPutLong = editor.putLong("last_show_time_" + AppUtils.getDeviceId() + "_" + scene, System.currentTimeMillis());
                                    if (editorPutLong != null) {
                                        editorPutLong.apply();
                                    }
                                }
                            }
                        }
                        Handler handler = (Handler) guideOverlay.handler;
                        Runnable hideRunnable = (Runnable) guideOverlay.hideRunnable;
                        // Removing the old callback before posting makes the overlay hide 8 s
                        // after this showing rather than after an earlier one.
                        handler.removeCallbacks(hideRunnable);
                        handler.postDelayed(hideRunnable, 8000L);
                        MelreVanEventReporter reporter = MelreVanEventReporter.instance;
                        JSONObject payload = new JSONObject();
                        // Each put is wrapped on its own, so one failed key does not drop the
                        // others from the payload.
                        try {
                            payload.put("scene", scene);
                        } catch (Exception ignored) {
                        }
                        try {
                            payload.put("title", title);
                        } catch (Exception ignored) {
                        }
                        try {
                            payload.put("desc", desc);
                        } catch (Exception ignored) {
                        }
                        try {
                            payload.put("display_type", displayType);
                        } catch (Exception ignored) {
                        }
                        MelreVanEventReporter.reportDefault(reporter, "out_wallet_rd_guide_overlay_show", payload);
                        // Re-evaluates canShowGuide with the same settings and scene type for the
                        // step the watcher reports.
                        OrderActionHandler onHalfScreenDetected = new OrderActionHandler(this, settingsConfig, sceneType, 0);
                        SwitchLambda onTimeout = new SwitchLambda(9, this);
                        DeserializationContext scheduler = this.scheduler;
                        // Any previous overlay watcher is stopped before it is replaced, so only
                        // one runs per scheduler.
                        TopActivityWatcher overlayWatcher = (TopActivityWatcher) scheduler.typeTable;
                        if (overlayWatcher != null) {
                            overlayWatcher.stop();
                        }
                        // The new watcher is kept in typeTable, so the next showing can stop it.
                        scheduler.typeTable = scheduler.startDelayedCheck(1, 200L, new BoolCallback(scheduler, onHalfScreenDetected, onTimeout, 0));
                    }
                }
            }
        }
    }
}
