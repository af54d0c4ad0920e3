/*
 * Holds the red packet settings and limits, with each field defaulting to false, zero or an empty
 * list.
 */
package com.brinobex.voice.core.network

data class RedPacketConfigDto(
    val enabled: Boolean = false,
    val minCoinMinor: Long = 0L,
    val expireSeconds: Int = 0,
    val maxCount: Int = 0,
    val maxCoinMinor: Long = 0L,
    val tiers: List<RedPacketTierDto> = emptyList(),
)
