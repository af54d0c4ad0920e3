/*
 * Pairs a required seat number with a user id that may be null.
 */
package com.brinobex.voice.core.network

data class CompanionHallSeatSlot(
    val seatNo: Int,
    val userId: String? = null
)
