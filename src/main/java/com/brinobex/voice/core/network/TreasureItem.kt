package com.brinobex.voice.core.network

/**
 * An item held in the bag, or won by a dig or a shovel.
 */
data class TreasureItem(
    val itemId: String = "",
    val name: String = "",
    val iconUrl: String? = null,
    val count: Int = 0,
    val valueCoins: Long = 0,
)
