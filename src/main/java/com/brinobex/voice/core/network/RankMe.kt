package com.brinobex.voice.core.network

import androidx.annotation.Keep

/** 排行榜"自己"的视图（GET /api/v1/rank/me）。 */
@Keep
data class RankMe(
    val rank: Int? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val levelNo: Int = 0,
    val levelTitle: String? = null,
    val gapMinor: Long? = null,
    val onBoard: Boolean = false,
    val showId: String? = null,
    val userId: String? = null,
    val gender: String? = null,
)
