package com.brinobex.voice.core.network

/**
 * 禁言请求体：按 durationCode 指定时长档位。
 */
data class MuteRequest(
    val userId: String,
    val durationCode: String
)
