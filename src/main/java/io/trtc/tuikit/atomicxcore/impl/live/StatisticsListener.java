/*
 * Runs on every statistics callback from TRTC and builds a fresh map from scratch. Users missing
 * from the latest report therefore disappear from the published value. Local entries are added
 * before remote ones, and the map keeps that insertion order.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import io.trtc.tuikit.atomicxcore.api.live.AVStatistics;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Turns each TRTC statistics callback into AVStatistics keyed by user ID (the local stream's key
 * is empty) and publishes them to the store's featuredHostListState, the seat state's avStatistics.
 */
public final class StatisticsListener extends TRTCCloudListener {
    public final SelsaRaStoreImpl store;

    public StatisticsListener(SelsaRaStoreImpl selsaRaStoreImpl) {
        this.store = selsaRaStoreImpl;
    }

    @Override // com.tencent.trtc.TRTCCloudListener
    public final void onStatistics(TRTCStatistics statistics) {
        Intrinsics.checkNotNullParameter(statistics, "statistics");
        java.util.LinkedHashMap arrayList = new java.util.LinkedHashMap();
        // Every local entry uses the same empty key, so when the report has several local streams
        // only the last one's figures remain.
        for (TRTCStatistics.TRTCLocalStatistics localStatistics : statistics.localArray) {
            Intrinsics.checkNotNull(localStatistics);
            arrayList.put("", new AVStatistics("", localStatistics.videoBitrate, localStatistics.width, localStatistics.height, localStatistics.frameRate, localStatistics.audioSampleRate, localStatistics.audioBitrate));
        }
        // A remote user listed twice keeps the later figures but the position of its first
        // insertion. A null user ID throws, so nothing from this report is published.
        for (TRTCStatistics.TRTCRemoteStatistics remoteStatistics : statistics.remoteArray) {
            Intrinsics.checkNotNull(remoteStatistics);
            String userId = remoteStatistics.userId;
            Intrinsics.checkNotNullExpressionValue(userId, "userId");
            arrayList.put(userId, new AVStatistics(userId, remoteStatistics.videoBitrate, remoteStatistics.width, remoteStatistics.height, remoteStatistics.frameRate, remoteStatistics.audioSampleRate, remoteStatistics.audioBitrate));
        }
        MutableStateFlow stateFlow = this.store.featuredHostListState;
        MutableStateFlow mutableStateFlow;
        Object current;
        // Replace the published statistics with the new snapshot
        do {
            mutableStateFlow = (MutableStateFlow) stateFlow;
            // The new map does not depend on the value read. The loop therefore repeats only if
            // another writer changes the flow between the read and compareAndSet.
            current = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(current, arrayList));
    }
}
