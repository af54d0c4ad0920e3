package com.brinobex.voice.core.network

/** 公会基础信息 */
data class GuildDto(
    val guildId: String,
    val guildShowId: String? = null,  // 公会号
    val name: String,
    val avatarUrl: String? = null,
    val leaderName: String = "",
    val memberCount: Int = 0,
    val totalGift: Long = 0,
    val roomCount: Long? = null,      // 公会房间数
    val fancyShowId: Boolean = false
)
