package com.brinobex.voice.core.network

/** 视频发布请求体。videoKey 必填；其余可选。 */
data class VideoPublishRequest(
    val videoKey: String,
    val coverKey: String? = null,
    val title: String? = null,
    val description: String? = null,
    val tags: List<String>? = null,
    val roomId: String? = null,
    val showIpRegion: Boolean = false,
)
