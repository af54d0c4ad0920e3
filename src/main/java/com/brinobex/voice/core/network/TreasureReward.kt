package com.brinobex.voice.core.network

/**
 * One prize the dig can give, as listed in [TreasureConfig.rewards].
 */
data class TreasureReward(
    val itemId: String = "",
    val name: String = "",
    val iconUrl: String? = null,
    val valueCoins: Long = 0,
)
