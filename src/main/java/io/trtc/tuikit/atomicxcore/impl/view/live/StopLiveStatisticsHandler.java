/*
 * Turns the outcome of stopping a live into a plain ActionCallback result. A successful stop
 * becomes onSuccess with the statistics data ignored, and a failure becomes onError with the code
 * converted to the engine's Error type.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler;
import kotlin.jvm.internal.Intrinsics;

/* Reports a stopped live to an action callback, dropping the statistics. */
public final class StopLiveStatisticsHandler
implements StopLiveCompletionHandler {
    /**
     * Nullable; when it is null, both outcomes are silently dropped.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public StopLiveStatisticsHandler(TUIRoomDefine.ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onSuccess(TUILiveListManager.LiveStatisticsData statisticsData) {
        // statisticsData is only checked, never passed on, because ActionCallback.onSuccess takes
        // no arguments.
        Intrinsics.checkNotNullParameter(statisticsData, "statisticsData");
        TUIRoomDefine.ActionCallback actionCallback = this.actionCallback;
        if (actionCallback != null) {
            actionCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        TUIRoomDefine.ActionCallback actionCallback = this.actionCallback;
        if (actionCallback != null) {
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
