package com.brinobex.voice.core.network

/**
 * 发心动的返回。
 */
data class MomentPublishResult(
    val momentId: String? = null
)
