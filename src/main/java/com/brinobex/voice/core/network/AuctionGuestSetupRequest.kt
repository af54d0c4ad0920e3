/*
 * Guest setup payload: category defaults to CUSTOM; expectedRoundId and expectedGuestId may be
 * null.
 */
package com.brinobex.voice.core.network

data class AuctionGuestSetupRequest(
    val giftIds: List<String>,
    val giftValue: Long,
    val minGiftValue: Long,
    val category: String = "CUSTOM",
    val customPrize: String,
    val expectedRoundId: String? = null,
    val expectedGuestId: String? = null,
)
