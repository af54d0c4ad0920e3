/*
 * Pairs a backpack value with the craft targets, defaulting to zero and an empty list.
 */
package com.brinobex.voice.core.network

data class CraftBoardDto(
    val backpackValueMinor: Long = 0,
    val targets: List<CraftGiftDto> = emptyList(),
)
