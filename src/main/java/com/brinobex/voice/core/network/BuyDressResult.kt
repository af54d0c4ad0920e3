/*
 * Carries a coin amount, an expiry string and an id, defaulting to zero or null.
 */
package com.brinobex.voice.core.network

data class BuyDressResult(
    val coinMinor: Long = 0L,
    val expireAt: String? = null,
    val showId: String? = null,
)
