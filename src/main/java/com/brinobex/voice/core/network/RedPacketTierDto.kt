package com.brinobex.voice.core.network

/** 挡位列表项 */
data class RedPacketTierDto(
    val id: String = "",
    val coinMinor: Long = 0L
)
