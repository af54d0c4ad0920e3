/*
 * Holds a withdrawal quote as an id, Long amounts, an expiry string and tax details, each
 * defaulting to empty or zero.
 */
package com.brinobex.voice.core.network

data class YzhWithdrawQuote(
    val quoteId: String = "",
    val pointsMinor: Long = 0L,
    val amountMinor: Long = 0L,
    val netMinor: Long = 0L,
    val taxMinor: Long = 0L,
    val feeMinor: Long = 0L,
    val expiresAt: String = "",
    val taxDetails: String = "",
)
