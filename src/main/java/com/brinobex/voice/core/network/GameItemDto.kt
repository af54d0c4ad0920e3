/*
 * Describes one catalog game, where only mgId and name lack defaults and the player bounds default
 * to 0.
 */
package com.brinobex.voice.core.network

data class GameItemDto(
    val mgId: String,
    val name: String,
    val description: String = "",
    val thumbnailUrl: String = "",
    val loadingImageUrl: String = "",
    val minPlayers: Int = 0,
    val maxPlayers: Int = 0,
)
