/*
 * Describes one rank row: a rank number, a nullable user view, a Long amount and an isMe flag, all
 * with defaults.
 */
package com.brinobex.voice.core.network

data class AuctionRankView(
    val rank: Int = 0,
    val user: AuctionUserView? = null,
    val amount: Long = 0,
    val isMe: Boolean = false
)
