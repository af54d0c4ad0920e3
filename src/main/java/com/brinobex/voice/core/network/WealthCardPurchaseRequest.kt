/*
 * Pairs a required channel string with the expected price in minor units.
 */
package com.brinobex.voice.core.network

data class WealthCardPurchaseRequest(
    val channel: String,
    val expectedPriceMinor: Long,
)
