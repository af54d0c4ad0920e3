/*
 * Guild creation result, where guildId and status are required and guildShowId may be null.
 */
package com.brinobex.voice.core.network

data class CreateGuildResultDto(
    val guildId: String,
    val guildShowId: String? = null,
    val status: String,
)
