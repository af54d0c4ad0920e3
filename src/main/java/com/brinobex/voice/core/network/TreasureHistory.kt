package com.brinobex.voice.core.network

/**
 * One page of past digs, newest first.
 */
data class TreasureHistory(
    val total: Long = 0,
    val items: List<TreasureResult> = emptyList(),
)
