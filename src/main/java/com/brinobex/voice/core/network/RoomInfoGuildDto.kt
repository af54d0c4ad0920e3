/*
 * Holds the guild block nested in RoomInfoDto.guild; id and name default to empty strings, and the
 * avatar URL defaults to null.
 */
package com.brinobex.voice.core.network

data class RoomInfoGuildDto(
    val guildId: String = "",
    val name: String = "",
    val avatarUrl: String? = null,
)
