/*
 * Auction catalog data; every field has a default, so lists start empty, both popups null and
 * minGiftValue 100.
 */
package com.brinobex.voice.core.network

data class AuctionCatalogView(
    val relationNames: List<AuctionRelationName> = emptyList(),
    val durations: List<AuctionDurationOpt> = emptyList(),
    val bidGifts: List<AuctionBidGiftView> = emptyList(),
    val minGiftValue: Long = 100L,
    val settledPopup: AuctionEndPopup? = null,
    val floppedPopup: AuctionEndPopup? = null,
)
