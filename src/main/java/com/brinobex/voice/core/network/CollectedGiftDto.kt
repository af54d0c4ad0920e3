/*
 * Describes a gift entry: nullable id, name and icon, a count defaulting to zero, and a lit flag.
 */
package com.brinobex.voice.core.network

data class CollectedGiftDto(
    val giftId: String? = null,
    val giftName: String? = null,
    val iconUrl: String? = null,
    val count: Long = 0,
    val lit: Boolean = false,
)
