package com.brinobex.voice.core.network

/** 我拉黑的用户列表里的一项。 */
data class BlockedUserDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String = "",
    val avatarUrl: String? = null,
)
