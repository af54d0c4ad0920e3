package com.brinobex.voice.core.network

/**
 * 一条心动的完整信息。
 */
data class MomentDto(
    val momentId: String = "",
    val author: AuthorDto? = null,
    val content: String? = null,
    val imageKeys: List<String> = emptyList(),
    val locationText: String? = null,
    val ipRegion: String? = null,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val liked: Boolean = false,
    val followed: Boolean = false,
    val createdAt: String? = null,
    val status: String? = null,
    val reviewReason: String? = null,
    val favoriteCount: Int = 0,
    val favorited: Boolean = false,
    /** 首评预览，可为 null */
    val previewComment: CommentDto? = null,
    /** 仅自己可见：true=自己可见 / false=公开 */
    val selfOnly: Boolean = false
)
