package com.brinobex.voice.core.network

/**
 * 发心动请求 body。
 */
data class MomentPublishRequest(
    val content: String? = null,
    val imageKeys: List<String>? = null,
    /** 是否对外展示 IP 属地 */
    val showIpRegion: Boolean = false
)
