package com.brinobex.voice.core.network

// region Guild

data class GuildDetailDto(
    val guildId: String,
    val guildShowId: String? = null,
    val name: String,
    val intro: String? = null,
    val avatarUrl: String? = null,
    val leader: GuildLeaderDto? = null,
    val totalGift: Long = 0L,
    val memberCount: Int = 0,
    val rank: Int = 0,
    val members: List<GuildMemberDto> = emptyList(),
)

// endregion
