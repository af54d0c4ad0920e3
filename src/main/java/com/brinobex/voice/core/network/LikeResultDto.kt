package com.brinobex.voice.core.network

/**
 * 点赞结果。
 */
data class LikeResultDto(
    val liked: Boolean = false,
    val likeCount: Int = 0,
)
