/*
 * Grab outcome: packet ID, coins won, resulting balance, and whether it was already grabbed.
 */
package com.brinobex.voice.core.network

data class GrabRedPacketResult(
    val packetId: String = "",
    val coinMinor: Long = 0L,
    val balanceCoinMinor: Long = 0L,
    val alreadyGrabbed: Boolean = false,
)
