/*
 * Copies live statistics pushed by the engine into the summary of one LiveSummaryStoreImpl. Events
 * for any other liveID are ignored. For a matching event, the current summary is copied, only the
 * fields whose modify flag is present are overwritten, and the copy is published in one
 * assignment.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager

class LiveStatisticsObserver(private val store: LiveSummaryStoreImpl) : TUILiveListManager.Observer() {

    override fun onLiveStatisticsChanged(
        liveID: String?,
        statisticData: TUILiveListManager.LiveStatisticsData,
        modifyFlagList: List<TUILiveListManager.LiveStatisticsModifyFlag>
    ) {
        if (liveID != store.liveId) return

        // A copy is changed, not the published object, so collectors never see a half-updated
        // summary.
        val current = store.summaryFlow.value.copy()

        // For example, flags [TOTAL_VIEWERS] with totalViewers 120 change only totalViewers and
        // keep every other field.
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_VIEWERS)) {
            current.totalViewers = statisticData.totalViewers
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_GIFTS_SENT)) {
            current.totalGiftsSent = statisticData.totalGiftsSent
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_GIFT_COINS)) {
            current.totalGiftCoins = statisticData.totalGiftCoins
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_UNIQUE_GIFT_SENDERS)) {
            current.totalGiftUniqueSenders = statisticData.totalUniqueGiftSenders
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_LIKES_RECEIVED)) {
            current.totalLikesReceived = statisticData.totalLikesReceived
        }
        if (modifyFlagList.contains(TUILiveListManager.LiveStatisticsModifyFlag.TOTAL_MESSAGE_COUNT)) {
            current.totalMessageSent = statisticData.totalMessageCount
        }

        // A single write per callback lets collectors see all changed fields together.
        store.summaryFlow.value = current
    }
}
