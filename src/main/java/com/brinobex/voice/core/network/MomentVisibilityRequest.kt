package com.brinobex.voice.core.network

/**
 * "仅自己可见" 开关请求体。
 */
data class MomentVisibilityRequest(
    val selfOnly: Boolean
)
