/*
 * A gift shown for an auction bid: id, name, optional icon URL and coin value in minor units.
 */
package com.brinobex.voice.core.network

data class AuctionBidGiftView(
    val giftId: String = "",
    val name: String = "",
    val iconUrl: String? = null,
    val coinMinor: Long = 0,
)
