package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/**
 * 直播总结数据聚合
 */
data class LiveSummaryState(val summaryData: StateFlow<LiveSummaryData>)
