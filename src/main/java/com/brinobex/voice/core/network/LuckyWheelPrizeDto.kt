/*
 * Describes one wheel prize: its slot, gift, quantity, coin value, weight and availability.
 */
package com.brinobex.voice.core.network

data class LuckyWheelPrizeDto(
    val slot: Int,
    val giftId: String,
    val name: String,
    val iconUrl: String? = null,
    val quantity: Int = 1,
    val coinMinor: Long = 0,
    val weight: Long = 0,
    val available: Boolean = false,
)
