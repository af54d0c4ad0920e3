/*
 * Parsed switch settings for the SDK: boolean flags for retry, cache, heartbeat, guide, loading,
 * invoke, order and loading style; string values for the opt-call setting, heartbeat interval and
 * duration, invoke order and loading style type; the guide overlay settings; the page rule set;
 * and a nullable fallback flag.
 */
package pay.sdkconfig;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsConfig {
    public final boolean enableRetry;

    public final boolean enableCache;

    public final String enableOptCall;

    public final boolean enableHeartBeat;

    public final boolean enableGuide;

    public final boolean enableLoading;

    public final String heartBeatInterval;

    public final String heartBeatDuration;

    public final boolean enableInvoke;

    public final boolean enableOrder;

    public final String invokeOrder;

    public final boolean enableLoadingStyle;

    public final String loadingStyleType;

    /**
     * Supplies the strategy, delay and interval numbers that SdkConfig.buildParams writes in place
     * of the raw guide_overlay_config JSON.
     */
    public final GuideOverlayConfig guideOverlayConfig;

    /**
     * The rule set whose classify method maps a page's class name to a type and a guide flag.
     */
    public final PageRuleSet unexpectedPageConfig;

    /**
     * A boxed Boolean and the only reference field that is not null-checked, so it can hold null.
     */
    public final Boolean enableFallback;

    public SettingsConfig(boolean enableRetry, boolean enableCache, String enableOptCall,
                          boolean enableHeartBeat, boolean enableGuide, boolean enableLoading,
                          String heartBeatInterval, String heartBeatDuration,
                          boolean enableInvoke, boolean enableOrder, String invokeOrder,
                          boolean enableLoadingStyle, String loadingStyleType,
                          GuideOverlayConfig guideOverlayConfig, PageRuleSet unexpectedPageConfig,
                          Boolean enableFallback) {
        // Every reference argument except enableFallback is checked, and a null one throws before
        // any field is set.
        Intrinsics.checkParameterIsNotNull(enableOptCall, "enableOptCall");
        Intrinsics.checkParameterIsNotNull(heartBeatInterval, "heartBeatInterval");
        Intrinsics.checkParameterIsNotNull(heartBeatDuration, "heartBeatDuration");
        Intrinsics.checkParameterIsNotNull(invokeOrder, "invokeOrder");
        Intrinsics.checkParameterIsNotNull(loadingStyleType, "loadingStyleType");
        Intrinsics.checkParameterIsNotNull(guideOverlayConfig, "guideOverlayConfig");
        Intrinsics.checkParameterIsNotNull(unexpectedPageConfig, "unexpectedPageConfig");
        this.enableRetry = enableRetry;
        this.enableCache = enableCache;
        this.enableOptCall = enableOptCall;
        this.enableHeartBeat = enableHeartBeat;
        this.enableGuide = enableGuide;
        this.enableLoading = enableLoading;
        this.heartBeatInterval = heartBeatInterval;
        this.heartBeatDuration = heartBeatDuration;
        this.enableInvoke = enableInvoke;
        this.enableOrder = enableOrder;
        this.invokeOrder = invokeOrder;
        this.enableLoadingStyle = enableLoadingStyle;
        this.loadingStyleType = loadingStyleType;
        this.guideOverlayConfig = guideOverlayConfig;
        this.unexpectedPageConfig = unexpectedPageConfig;
        this.enableFallback = enableFallback;
    }
}
