/*
 * Holds the settings for a guide overlay: a strategy number, a delay before the first guide in
 * milliseconds, a repeat interval in seconds, and a title and description text each for the pay
 * flow and the sign flow.
 */
package pay.sdkconfig;

import kotlin.jvm.internal.Intrinsics;

public final class GuideOverlayConfig {

    public final int strategy;

    public final long firstGuideDelayMs;

    public final long intervalSeconds;

    public final String payTitle;

    public final String payDesc;

    public final String signTitle;

    public final String signDesc;

    public GuideOverlayConfig() {
        // Defaults are strategy 0, no first delay, an interval of 86400 seconds (one day), fixed
        // pay and sign texts and an empty sign description.
        this(0, 0, 86400, "请确认打开抖音完成支付", "抖音支付，过亿人都在用", "请确认打开抖音完成签约", "");
    }

    public GuideOverlayConfig(int strategy, long firstGuideDelayMs, long intervalSeconds,
                              String payTitle, String payDesc, String signTitle, String signDesc) {
        // Each check throws on a null text, so every text field is non-null once construction
        // succeeds.
        Intrinsics.checkParameterIsNotNull(payTitle, "payTitle");
        Intrinsics.checkParameterIsNotNull(payDesc, "payDesc");
        Intrinsics.checkParameterIsNotNull(signTitle, "signTitle");
        Intrinsics.checkParameterIsNotNull(signDesc, "signDesc");
        this.strategy = strategy;
        this.firstGuideDelayMs = firstGuideDelayMs;
        this.intervalSeconds = intervalSeconds;
        this.payTitle = payTitle;
        this.payDesc = payDesc;
        this.signTitle = signTitle;
        this.signDesc = signDesc;
    }
}
