/*
 * Pairs a user id with a seat number, where seatNo defaults to -1 and userId to an empty string.
 */
package com.brinobex.voice.core.network

data class AuctionQueueInvite(
    val userId: String = "",
    val seatNo: Int = -1
)
