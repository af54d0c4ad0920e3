/*
 * Summarizes one guild's gift total and room count for a period, along with per-room gift rows in
 * a ranking list.
 */
package com.brinobex.voice.core.network

data class GuildRoomDataCenterDto(
    val guildId: String = "",
    val guildShowId: String? = null,
    val name: String = "",
    val period: String = "",
    val totalGift: Long = 0L,
    val roomCount: Int = 0,
    val ranking: List<RoomGiftRowDto> = emptyList(),
)
