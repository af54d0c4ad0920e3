package com.brinobex.voice.core.network

/**
 * The outcome of one dig, looked up again by the same requestId.
 */
data class TreasureResult(
    val requestId: String = "",
    val status: String = "",
    val count: Int = 0,
    val costCoins: Long = 0,
    val items: List<TreasureItem> = emptyList(),
    val balanceCoins: Long = 0,
    val createdAt: String? = null,
)
