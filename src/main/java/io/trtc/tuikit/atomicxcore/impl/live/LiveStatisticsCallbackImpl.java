/*
 * Receives the engine's getLiveStatistics reply for a LiveSummaryStoreImpl. On success it copies
 * the seven statistics into a new LiveSummaryData, publishes it on the store's summaryFlow and
 * then calls restartPolling. On error it only logs, so summaryFlow keeps its previous value.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryData;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LiveStatisticsCallbackImpl implements TUILiveListManager.LiveStatisticsCallback {
    public final LiveSummaryStoreImpl summaryStore;

    public LiveStatisticsCallbackImpl(LiveSummaryStoreImpl summaryStore) {
        this.summaryStore = summaryStore;
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        RtcLogger logger = summaryStore.logger;
        String logMessage = "Response: getLiveStatistics failed error=" + error + ", message=" + message;
        // No retry or restart happens on failure; restartPolling is called only on the success
        // path.
        logger.log(2, logMessage);
    }

    @Override
    public final void onSuccess(TUILiveListManager.LiveStatisticsData statisticData) {
        TranscriberEventHelper.log(this.summaryStore.logger, "Response: getLiveStatistics success", "message", 0,
                "Response: getLiveStatistics success");
        MutableStateFlow summaryFlow = this.summaryStore.summaryFlow;
        // Arguments go in the order the LiveSummaryData constructor expects: duration, viewers,
        // gifts sent, unique gift senders, gift coins, likes, then message count. Swapping two
        // same-typed fields would compile and still mislabel the data.
        LiveSummaryData data = new LiveSummaryData(statisticData.liveDuration, statisticData.totalViewers,
                statisticData.totalGiftsSent, statisticData.totalUniqueGiftSenders, statisticData.totalGiftCoins,
                statisticData.totalLikesReceived, statisticData.totalMessageCount);
        MutableStateFlow summaryState = (MutableStateFlow) summaryFlow;
        // The flow is updated before polling restarts, so the new summary is visible before any
        // further request is made.
        summaryState.setValue(data);
        // Replace any running summary job with a new one.
        this.summaryStore.restartPolling();
    }
}
