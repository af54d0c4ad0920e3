package io.trtc.tuikit.atomicxcore.api.live

/**
 * Every field defaults to zero, so the no-arg constructor gives an empty summary. Equality
 * compares all seven fields.
 */
data class LiveSummaryData(
    /** 直播总时长 (Live streaming total duration) */
    var totalDuration: Long = 0,
    /** 累计观看人数 (Cumulative number of viewers) */
    var totalViewers: Int = 0,
    /** 礼物总数 (Total number of gifts) */
    var totalGiftsSent: Int = 0,
    /** 送礼人数 (Number of gift senders) */
    var totalGiftUniqueSenders: Int = 0,
    /** 总礼物收入 (Total gift revenue) */
    var totalGiftCoins: Int = 0,
    /** 获赞总数 (Total number of likes received) */
    var totalLikesReceived: Int = 0,
    /** 弹幕总数 (Total number of barrages) */
    var totalMessageSent: Int = 0,
)
