/*
 * Holds a list of queue entries plus a queued flag, a nullable position and a canInvite flag, each
 * with an empty or false default.
 */
package com.brinobex.voice.core.network

data class AuctionQueueDto(
    val items: List<AuctionQueueEntry> = emptyList(),
    val queued: Boolean = false,
    val position: Int? = null,
    val canInvite: Boolean = false
)
