/*
 * Carries a single required guestUserId, with no default value.
 */
package com.brinobex.voice.core.network

data class AuctionGuestRequest(
    val guestUserId: String,
)
