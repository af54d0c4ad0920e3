/*
 * Carries a noble tier purchase with its expected coins, action and expiry.
 */
package com.brinobex.voice.core.network

data class NoblePurchaseRequest(
    val tierCode: String,
    val expectedCoins: Long,
    val expectedAction: String,
    val expectedExpiry: String?,
    val channel: String = "coin",
)
