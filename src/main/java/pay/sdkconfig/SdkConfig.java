/*
 * Per-merchant SDK configuration parsed from JSON: cache lifetime, codes, style, UI options and
 * the raw JSON itself. The settings object is computed once, on the first getSettings call, by a
 * lambda that receives this instance. buildParams flattens the raw JSON into key_value pairs
 * joined by #, writes the guide overlay block from the parsed settings instead of the raw JSON,
 * drops the page rules, and caches the string in cachedParams.
 */
package pay.sdkconfig;

import kotlin.jvm.internal.Intrinsics;

import app.style.StyleConfig;

import app.dispatch.SwitchLambda;

import kotlin.LazyKt;

import java.util.Iterator;

import kotlin.Lazy;

import org.json.JSONObject;

public final class SdkConfig {
    /**
     * The game SDK's settings as its loading (dispatch5.CallbackAdapter) reads them from here: the
     * environment (2 shows a test label, 3 and 4 are the web test environments), the language, the
     * large-model socket URL and whether Unity runs in a process of its own. Nothing in the app
     * sets them, so they keep the release values.
     */
    public static int env;
    public static String language;
    public static String webSocketUrl;
    public static boolean unityMultiProcess;

    public static boolean isUnityMultiProcess() {
        return unityMultiProcess;
    }

    /**
     * Null until buildParams first runs; after that the same string is returned, so later changes
     * to rawConfig are not reflected.
     */
    public String cachedParams;
    /**
     * Lifetime of this config in seconds; SdkConfigLoader multiplies it by 1000 and compares the
     * result with the time since the last update.
     */
    public final int cacheSeconds;
    public final int sceneCode;
    public final int mode;
    public final StyleConfig style;
    public final PayUiOptions payInfo;
    public final ConfigTag tag;
    public final JSONObject rawConfig;
    public final Lazy settings;

    public SdkConfig(int cacheSeconds, int sceneCode, int mode, StyleConfig style, PayUiOptions payInfo, ConfigTag tag, JSONObject rawConfig) {
        this.cacheSeconds = cacheSeconds;
        this.sceneCode = sceneCode;
        this.mode = mode;
        this.style = style;
        this.payInfo = payInfo;
        this.tag = tag;
        this.rawConfig = rawConfig;
        // Only the lazy holder is created here; the settings are built on the first getSettings
        // call, not at construction.
        this.settings = LazyKt.lazy(new SwitchLambda(24, this));
    }

    /**
     * The first call builds the settings and later calls reuse the same object.
     */
    public final SettingsConfig getSettings() {
        return (SettingsConfig) this.settings.getValue();
    }

    public final String buildParams() {
        String str = this.cachedParams;
        if (str != null) {
            return str;
        }
        // Settings are resolved even when rawConfig is null, which forces the lazy value.
        SettingsConfig optSettingsConfig = getSettings();
        Intrinsics.checkParameterIsNotNull(optSettingsConfig, "optSettingsConfig");
        StringBuilder sb = new StringBuilder();
        JSONObject jSONObject = this.rawConfig;
        if (jSONObject != null) {
            // Pairs are written in the JSONObject's key iteration order.
            Iterator itKeys = jSONObject.keys();
            if (itKeys != null) {
                while (itKeys.hasNext()) {
                    String key = (String) itKeys.next();
                    // the unexpected page rules are left out of the params string
                    if (key != null && key.hashCode() == 1070073860 && key.equals("unexpected_page_config")) {
                        continue;
                    }
                    // Any key other than the two special ones is written as key_value#, with the
                    // value taken from opt, so a nested object appears in its JSON text form. The
                    // hash comparison only filters; equals decides.
                    if (key == null || key.hashCode() != -2018894412 || !key.equals("guide_overlay_config")) {
                        Intrinsics.checkExpressionValueIsNotNull(key, "key");
                        Object objOpt = jSONObject.opt(key);
                        sb.append(key);
                        sb.append("_");
                        sb.append(objOpt);
                        sb.append("#");
                    } else {
                        // The overlay block comes from the parsed settings: for example strategy
                        // 0, delay 0 and interval 86400 give
                        // guide_overlay_strategy_0#guide_overlay_first_guide_delay_ms_0#guide_overlay_interval_seconds_86400#.
                        GuideOverlayConfig guideOverlayConfig = optSettingsConfig.guideOverlayConfig;
                        Integer num = guideOverlayConfig.strategy;
                        sb.append("guide_overlay_strategy_");
                        sb.append(num);
                        sb.append("#guide_overlay_first_guide_delay_ms_");
                        sb.append(Long.valueOf(guideOverlayConfig.firstGuideDelayMs));
                        sb.append("#guide_overlay_interval_seconds_");
                        sb.append(Long.valueOf(guideOverlayConfig.intervalSeconds));
                        sb.append("#");
                    }
                }
            }
        }
        // Drops the trailing #, so keys a=1 and b=2 give a_1#b_2; a null or empty config yields an
        // empty string, which is cached as well.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String string = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(string, "builder.toString()");
        this.cachedParams = string;
        return string;
    }
}
