/*
 * Clears the store's view of the current live once the engine answers a stop request. Both
 * outcomes write the same default LiveInfo into liveInfoState, so the store holds no room
 * afterwards whether or not the engine reported success. Only the log message and the handler call
 * differ between the two paths.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate;
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * TUILiveListManager callback for endLive; handles onSuccess/onError,
 * clears liveInfoState to default value, and forwards result to the passed-in StopLiveCompletionHandler.
 */
public final class EndLiveCallback implements TUILiveListManager.StopLiveCallback {
    public final LiveListStoreImpl store;
    public final StopLiveCompletionHandler handler;

    public EndLiveCallback(LiveListStoreImpl store, StopLiveCompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(TUILiveListManager.LiveStatisticsData statisticData) {
        Intrinsics.checkNotNullParameter(statisticData, "statisticData");
        TranscriberEventHelper.log(store.logger, "endLive onSuccess", "message", 0, "endLive onSuccess");

        // The blank state is a LiveInfo with empty fields and the VideoDynamicGrid9Seats layout.
        // It is built here with the same arguments used in onError and in GetLiveInfoCallback.
        LiveInfo reset = new LiveInfo(null, null, null, null, false, false, false, null, SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE, null, null, null, 0, null, 0L, 0, false, null, false, 0, 0, 2096895, null);
        MutableStateFlow flow = (MutableStateFlow) store.liveInfoState;
        flow.getClass();
        flow.setValue(reset);

        StopLiveCompletionHandler h = handler;
        if (h != null) {
            // The engine's statistics object is passed on without conversion.
            h.onSuccess(statisticData);
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        store.logger.log(2, "endLive onError: " + error + ", " + message);

        // The reset also happens on failure, so observers of liveInfoState see the room end even
        // when the engine reported an error.
        LiveInfo reset = new LiveInfo(null, null, null, null, false, false, false, null, SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE, null, null, null, 0, null, 0L, 0, false, null, false, 0, 0, 2096895, null);
        MutableStateFlow flow = (MutableStateFlow) store.liveInfoState;
        flow.getClass();
        flow.setValue(reset);

        StopLiveCompletionHandler h = handler;
        if (h != null) {
            // The engine error enum is reduced to its integer value for the handler.
            h.onFailure(error.getValue(), message);
        }
    }
}
