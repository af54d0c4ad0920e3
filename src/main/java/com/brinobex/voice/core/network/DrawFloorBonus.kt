/*
 * Carries one gift entry: its giftId, name, quantity and unitCoins value.
 */
package com.brinobex.voice.core.network

data class DrawFloorBonus(
    val giftId: String,
    val name: String,
    val quantity: Long,
    val unitCoins: Long,
)
