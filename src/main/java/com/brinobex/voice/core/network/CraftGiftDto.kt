/*
 * Describes one gift by its id, name, optional icon and coin value.
 */
package com.brinobex.voice.core.network

data class CraftGiftDto(
    val giftId: String = "",
    val name: String = "",
    val iconUrl: String? = null,
    val coinMinor: Long = 0,
)
