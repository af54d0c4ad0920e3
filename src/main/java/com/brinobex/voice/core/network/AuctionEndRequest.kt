/*
 * Request to end an auction; reason and roundId are both optional.
 */
package com.brinobex.voice.core.network

data class AuctionEndRequest(
    val reason: String? = null,
    val roundId: String? = null,
)
