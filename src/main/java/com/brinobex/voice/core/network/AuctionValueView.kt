/*
 * Gift value and its minimum for an auction; either may be null.
 */
package com.brinobex.voice.core.network

data class AuctionValueView(
    val giftValue: Long? = null,
    val minGiftValue: Long? = null,
)
