package com.brinobex.voice.core.network

/** 搜索结果中的公会。 */
data class SearchGuildDto(
    val guildId: String? = null,
    val guildShowId: String? = null,
    val name: String? = null,
    val avatarUrl: String? = null,
    val leaderName: String? = null,
    val memberCount: Int = 0,
    val totalGift: Long = 0,
)
