/*
 * Describes one seat: seatNo defaults to 0, locked to false, and the other fields to null.
 */
package com.brinobex.voice.core.network

data class RoomSeatView(
    val seatNo: Int = 0,
    val status: String? = null,
    val userId: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val locked: Boolean = false,
)
