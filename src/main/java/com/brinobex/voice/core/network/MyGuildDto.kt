package com.brinobex.voice.core.network

/// 我的公会
data class MyGuildDto(
    val guildId: String,
    val guildShowId: String? = null,
    val name: String,
    val avatarUrl: String? = null,
    val status: String = "",
    val role: String = "member",
    val leavePending: Boolean = false,
)
