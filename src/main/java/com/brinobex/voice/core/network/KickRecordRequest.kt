package com.brinobex.voice.core.network

/**
 * 踢人记录请求。
 */
data class KickRecordRequest(
    val userId: String,
)
