/*
 * Wraps the list of seated user ids, which defaults to an empty list.
 */
package com.brinobex.voice.core.network

data class AuctionSeatRequest(
    val seatedUserIds: List<String> = emptyList()
)
