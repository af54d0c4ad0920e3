/*
 * Describes one seat: a seat number, a nullable user view and a Long amount, with seatNo and
 * amount both defaulting to zero.
 */
package com.brinobex.voice.core.network

data class AuctionSeatView(
    val seatNo: Int = 0,
    val user: AuctionUserView? = null,
    val amount: Long = 0
)
