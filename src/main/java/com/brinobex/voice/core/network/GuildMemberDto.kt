package com.brinobex.voice.core.network

/** 公会成员 */
data class GuildMemberDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String = "",
    val avatarUrl: String? = null,
    val role: String = "member",
    val giftValue: Long = 0,
    val gender: String? = null
)
