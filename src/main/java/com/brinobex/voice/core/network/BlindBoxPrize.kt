/*
 * One possible prize: gift, quantity, probabilityBps and availability flag.
 */
package com.brinobex.voice.core.network

data class BlindBoxPrize(
    val giftId: String,
    val name: String,
    val iconUrl: String?,
    val quantity: Int,
    val probabilityBps: Int,
    val available: Boolean,
)
