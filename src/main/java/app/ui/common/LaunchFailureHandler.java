/*
 * Route callback for starting the payment activity of a target app, where $id separates the first
 * launch (0) from the fallback launch (any other value). onCancel forwards the app index to
 * PayFlowController.onActivityStarted in both cases. When the first launch fails, the presenter is
 * marked finished and an explicit Intent is built for a fixed router activity in the package that
 * matches the resolved app status. That Intent is then started through a new handler with id 1.
 * When the fallback fails, it is reported, and the flow either finishes with a system error or
 * calls retryPayment.
 */
package app.ui.common;


import com.ss.android.melrevan.R;
import kotlin.jvm.internal.Intrinsics;

import app.liveroom.actions.CallbackDispatcher;

import android.content.ComponentName;
import android.content.Intent;

import com.bumptech.glide.CommonUtilsKt;
import com.ss.android.melrevan.activity.MelreVanEntranceActivity;
import com.ss.android.melrevan.activity.MultiActionLambda;
import com.ss.android.melrevan.activity.StateSupplier;
import com.ss.android.melrevan.route.RouteCallback;

import app.enums.ArrayOf;

import app.melrevan.events.MelreVanEventReporter;

import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SettingsConfig;

import dycall.DyCallState;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class LaunchFailureHandler implements RouteCallback {
    /**
     * 0 for the first launch attempt, and any other value for the fallback launch.
     */
    public final int $id;
    /**
     * Index of the chosen app. It is passed unchanged to onActivityStarted and to the fallback
     * handler.
     */
    public final int appIndex;
    public final PayFlowController presenter;

    public LaunchFailureHandler(PayFlowController payFlowController, int i, int i2) {
        this.$id = i2;
        this.presenter = payFlowController;
        this.appIndex = i;
    }

    @Override // com.ss.android.melrevan.route.RouteCallback
    public final void onCancel() {
        switch (this.$id) {
            case 0:
                PayFlowController.onActivityStarted(this.presenter, this.appIndex);
                return;
            default:
                PayFlowController.onActivityStarted(this.presenter, this.appIndex);
                return;
        }
    }

    @Override // com.ss.android.melrevan.route.RouteCallback
    public final void onResult(String str) {
        switch (this.$id) {
            case 0: {
                Intrinsics.checkParameterIsNotNull(str, "failMsg");
                this.presenter.isFinished = true;
                int i2 = this.appIndex;
                String str2 = "com.ss.android.ugc.aweme";
                ActivityResultAction activityResultAction = new ActivityResultAction(this.presenter, 2);
                // Ordinals 1 and 2 pick the alternative packages. Any other value keeps the
                // default package set above.
                int appType = ArrayOf.ordinal(this.presenter.resolveAppStatus());
                if (appType == 1) {
                    str2 = "com.ss.android.ugc.aweme.lite";
                } else if (appType == 2) {
                    str2 = "com.ss.android.ugc.live";
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(str2, "com.ss.android.ugc.aweme.cjpay.MelreVanRooterActivity"));
                // Runs attachIntentExtras on the Intent through the Intent branch of
                // ActivityResultAction before the Intent is started.
                activityResultAction.invoke(intent);
                MelreVanEntranceActivity melreVanEntranceActivity = this.presenter.activity;
                // Id 1 sends a failure of this second attempt to the default branch, so a failed
                // fallback does not start yet another launch.
                LaunchFailureHandler launchFailureHandler = new LaunchFailureHandler(this.presenter, i2, 1);
                // Starts the fallback with request code 2000, and each of the last three arguments
                // wraps the new handler.
                CommonUtilsKt.startActivityForResultSafely(melreVanEntranceActivity, intent, 2000, new MultiActionLambda(1, launchFailureHandler), new CallbackDispatcher(17, launchFailureHandler), new StateSupplier(launchFailureHandler));
                Integer intentType = 4;
                // Records intent type 4 on the current call state, but only if a call state
                // exists.
                DyCallState callState = DyCallState.current;
                if (callState != null) {
                    ((LinkedHashMap) callState.extraParams).put("intent_type", intentType);
                }
                MelreVanEventReporter.reportException("start_activity_exception_first_launch: " + str);
                return;
            }
            default: {
                Intrinsics.checkParameterIsNotNull(str, "failMsg");
                MelreVanEventReporter.reportException("start_activity_exception_second_launch: " + str);
                PayFlowController payFlowController2 = this.presenter;
                SdkConfig config = payFlowController2.payContext.getConfig();
                // The flow ends with error code "2" only when settings exist and enableGuide is
                // false. A missing config or missing settings falls through to retryPayment.
                if (config != null) {
                    SettingsConfig settings = config.getSettings();
                    if (settings != null && !settings.enableGuide) {
                        String valueOf = String.valueOf(2);
                        String string = payFlowController2.activity.getString(R.string.melrevan_system_error);
                        Intrinsics.checkExpressionValueIsNotNull(string, "view.getEntranceActivity…tring.melrevan_system_error)");
                        // Finishes with code "2", the localized system error text and an empty
                        // third argument.
                        payFlowController2.finishWithResult(valueOf, string, "");
                        return;
                    }
                }
                payFlowController2.retryPayment();
                return;
            }
        }
    }
}
