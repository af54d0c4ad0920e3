/*
 * Describes one wheel win; only the gift icon URL may be null.
 */
package com.brinobex.voice.core.network

data class WheelWinnerDto(
    val nickname: String,
    val giftName: String,
    val iconUrl: String?,
    val quantity: Int,
)
