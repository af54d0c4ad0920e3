package io.trtc.tuikit.atomicxcore.api.live

import app.obvaria.w_2

/**
 * 直播总结数据聚合
 */
data class LiveSummaryState(val summaryData: w_2<LiveSummaryData>)
