/*
 * Holds one active red packet: sender details, remaining and total counts, a coin total in minor
 * units, and time values kept as raw strings.
 */
package com.brinobex.voice.core.network

/**
 * Every field has a default, so a record missing any of them still builds.
 */
data class ActiveRedPacketItem(
    val packetId: String = "",
    val senderId: String? = null,
    val senderNickname: String? = null,
    val senderAvatar: String? = null,
    val remainingCount: Int = 0,
    val totalCount: Int = 0,
    val totalCoinMinor: Long = 0L,
    val expireAt: String? = null,
    val serverTime: String? = null,
    val availableAt: String? = null,
)
