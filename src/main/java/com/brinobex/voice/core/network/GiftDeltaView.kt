/*
 * Pairs a user id with a coin amount, defaulting to empty and zero.
 */
package com.brinobex.voice.core.network

data class GiftDeltaView(
    val userId: String = "",
    val coinMinor: Long = 0,
)
