/*
 * Describes one packet's sender, totals, remaining count, status and times, whether the caller
 * grabbed it, and how much they got. Its non-null fields default to empty or zero.
 */
package com.brinobex.voice.core.network

data class RedPacketDetailDto(
    val packetId: String = "",
    val roomId: String = "",
    val senderId: String? = null,
    val senderNickname: String? = null,
    val senderAvatar: String? = null,
    val totalCoinMinor: Long = 0L,
    val totalCount: Int = 0,
    val remainingCount: Int = 0,
    val status: String = "",
    val expireAt: String? = null,
    val serverTime: String? = null,
    val grabbed: Boolean = false,
    val myCoinMinor: Long = 0L,
    val greeting: String? = null,
    val availableAt: String? = null,
)
