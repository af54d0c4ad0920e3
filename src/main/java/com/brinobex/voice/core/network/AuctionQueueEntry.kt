/*
 * Describes one queue entry: a user id, a nullable nickname and avatar URL, and a position that
 * defaults to zero.
 */
package com.brinobex.voice.core.network

data class AuctionQueueEntry(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val position: Int = 0
)
