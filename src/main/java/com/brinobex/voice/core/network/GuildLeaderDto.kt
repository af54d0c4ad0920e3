package com.brinobex.voice.core.network

/** 会长信息 */
data class GuildLeaderDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String = "",
    val avatarUrl: String? = null,
    val gender: String? = null,
    val region: String? = null
)
