/*
 * Records one blind box draw: sender, receiver, coin price and reward won.
 */
package com.brinobex.voice.core.network

data class BlindBoxDraw(
    val drawId: String,
    val boxName: String,
    val senderId: String,
    val receiverId: String,
    val priceCoinMinor: Long,
    val reward: BlindBoxReward,
    val createdAt: String,
)
