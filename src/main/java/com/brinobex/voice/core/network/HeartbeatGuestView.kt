/*
 * Holds one guest's gender, scores and picked flag. Hat level and both seat indexes default to
 * null, which keeps an unset value distinct from index zero.
 */
package com.brinobex.voice.core.network

data class HeartbeatGuestView(
    val userId: String = "",
    val gender: String = "",
    val score: Long = 0,
    val picked: Boolean = false,
    val hatScore: Long = 0,
    val hatLevel: Int? = null,
    val seatIndex: Int? = null,
    val hostTargetSeatIndex: Int? = null,
)
