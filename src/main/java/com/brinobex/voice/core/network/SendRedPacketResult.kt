/*
 * Holds the result of sending a red packet; every field has a default, so it can be built with no
 * arguments.
 */
package com.brinobex.voice.core.network

data class SendRedPacketResult(
    val packetId: String = "",
    val roomId: String = "",
    val totalCoinMinor: Long = 0,
    val totalCount: Int = 0,
    val expireAt: String? = null,
    val serverTime: String? = null,
    val coinMinor: Long = 0,
    val availableAt: String? = null
)
