/*
 * Chooses which installed app carries out the payment, and lazily loads the SDK config that drives
 * that choice. getConfig calls selectApp while config is null. selectApp loads the config for the
 * merchant id and app id in payInfoData and reads its invoke order. It then probes the candidate
 * apps in that order and stores 1, 2 or 3 for the first one available, or 4 when none is. context
 * and payInfoData must be set before these calls.
 */
package app.ui.common;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.ss.android.melrevan.activity.MelreVanEntranceActivity;

import appcheck.ErrorFormatter;

import pay.PayInfoBean;

import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SdkConfigLoader;
import pay.sdkconfig.SettingsConfig;

public final class PayAppSelector {
    /**
     * 1 to 3 name the first available candidate, and 4 means none was found. Only selectApp writes
     * this field.
     */
    public int appIndex;
    public MelreVanEntranceActivity context;
    public SdkConfig config;
    public PayInfoData payInfoData;

    public final SdkConfig getConfig() {
        // config stays null when loading returns null, so each later call repeats selectApp.
        if (this.config == null) {
            selectApp();
        }
        return this.config;
    }

    public final void selectApp() {
        SharedPreferences prefs = SdkConfigLoader.prefs;
        PayInfoData payInfoData2 = this.payInfoData;
        if (payInfoData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payInfoData");
            throw null;
        }
        PayInfoBean payInfoBean = payInfoData2.payInfoBean;
        SdkConfig sdkConfig = SdkConfigLoader.loadConfig(payInfoBean.merchantId, payInfoBean.appId);
        this.config = sdkConfig;
        MelreVanEntranceActivity melreVanEntranceActivity = this.context;
        if (melreVanEntranceActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        SettingsConfig settings;
        String str;
        if (sdkConfig != null && (settings = sdkConfig.getSettings()) != null) {
            str = settings.invokeOrder;
        } else {
            str = null;
        }
        // Fall back to the default order when the configured one is missing or not a permutation of "123"
        if (str == null || str.length() == 0 || !CollectionsKt.listOf(new String[]{"123", "132", "213", "231", "312", "321"}).contains(str)) {
            str = "123";
        }
        // Each digit names one candidate, and the first digit whose app is available wins.
        // Example: with order "231", candidate 2 is checked first, then 3, then 1.
        int length = str.length();
        for (int index = 0; index < length; index++) {
            switch (str.charAt(index)) {
                case '1':
                    if (ErrorFormatter.isMainAppAvailable(melreVanEntranceActivity, null)) {
                        this.appIndex = 1;
                        return;
                    }
                    break;
                case '2':
                    if (ErrorFormatter.isAppAvailable(melreVanEntranceActivity, "com.ss.android.ugc.aweme.lite", "ttcjpay://melrevan/awemelite", null)) {
                        this.appIndex = 2;
                        return;
                    }
                    break;
                case '3':
                    if (ErrorFormatter.isAppAvailable(melreVanEntranceActivity, "com.ss.android.ugc.live", "melrevan8663://melrevan/cashier", null)) {
                        this.appIndex = 3;
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached only when no candidate in the order was available.
        this.appIndex = 4;
    }
}
