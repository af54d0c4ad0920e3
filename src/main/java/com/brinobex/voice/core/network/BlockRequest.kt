package com.brinobex.voice.core.network

/** 拉黑的请求体。 */
data class BlockRequest(
    val userId: String,
)
