/*
 * Every field defaults to null, so a reward can be built from any subset of fields, even none.
 */
package com.brinobex.voice.core.network

data class BlindBoxReward(
    val type: String? = null,
    val amountMinor: Long? = null,
    val giftId: String? = null,
    val giftName: String? = null,
    val quantity: Int? = null,
    val iconUrl: String? = null,
    val drawId: String? = null,
    val receiverId: String? = null,
    val delivery: String? = null,
)
