/*
 * Game list payload, where a missing list becomes empty and refreshedAtMillis becomes 0.
 */
package com.brinobex.voice.core.network

data class GameListDto(
    val items: List<GameItemDto> = emptyList(),
    val refreshedAtMillis: Long = 0,
)
