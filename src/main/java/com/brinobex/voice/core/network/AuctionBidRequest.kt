package com.brinobex.voice.core.network

/** idempotencyKey 必填。 */
data class AuctionBidRequest(
    val giftId: String,
    val count: Int = 1,
    val idempotencyKey: String,
    val playbackProtocolVersion: Int = 2,
    val roundId: String? = null,
)
