package com.brinobex.voice.core.network

/** 视频信息。 */
data class VideoDto(
    val videoId: String = "",
    val author: AuthorDto? = null,
    val videoKey: String? = null,
    val coverKey: String? = null,
    val title: String? = null,
    val description: String? = null,
    val tags: List<String> = emptyList(),
    val roomId: String? = null,
    val roomName: String? = null,
    val ipRegion: String? = null,
    val createdAt: String? = null,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val liked: Boolean = false,
    val followed: Boolean = false,
    val status: String? = null,
    val reviewReason: String? = null,
)
