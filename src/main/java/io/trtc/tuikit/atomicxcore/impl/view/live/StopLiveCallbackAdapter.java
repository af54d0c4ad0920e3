/*
 * Forwards the outcome of stopping a live to a TUILiveListManager.StopLiveCallback. It keeps the
 * statistics data on success and converts the numeric failure code with Error.fromInt on failure.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class StopLiveCallbackAdapter
implements StopLiveCompletionHandler {
    /**
     * Nullable; a null callback makes both methods no-ops.
     */
    public final TUILiveListManager.StopLiveCallback stopLiveCallback;

    public StopLiveCallbackAdapter(TUILiveListManager.StopLiveCallback stopLiveCallback) {
        this.stopLiveCallback = stopLiveCallback;
    }

    /**
     * statisticsData is only checked, never passed on, because ActionCallback.onSuccess takes no
     * arguments.
     */
    @Override
    public void onSuccess(TUILiveListManager.LiveStatisticsData statisticsData) {
        Intrinsics.checkNotNullParameter(statisticsData, "statisticsData");
        TUILiveListManager.StopLiveCallback stopLiveCallback = this.stopLiveCallback;
        if (stopLiveCallback != null) {
            // The same statistics object received here is handed on, so the receiver sees exactly
            // what the stop produced.
            stopLiveCallback.onSuccess(statisticsData);
        }
    }

    @Override
    public void onFailure(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        TUILiveListManager.StopLiveCallback stopLiveCallback = this.stopLiveCallback;
        if (stopLiveCallback != null) {
            stopLiveCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
