/*
 * Holds a guild's statistics for one period. Every field has a default, so the class can be built
 * with no arguments.
 */
package com.brinobex.voice.core.network

data class GuildDataCenterDto(
    val guildId: String = "",
    val guildShowId: String? = null,
    val name: String = "",
    val period: String = "",
    val totalGift: Long = 0L,
    val memberCount: Int = 0,
    val ranking: List<DataCenterRowDto> = emptyList(),
)
