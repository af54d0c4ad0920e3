/*
 * Treasure settings from the config endpoint; version pairs with TreasureDig.configVersion, and
 * the last two fields default when absent.
 */
package com.brinobex.voice.core.network

data class TreasureConfig(
    val enabled: Boolean,
    val version: Long,
    val costCoins: Long,
    val allowedCounts: List<Int>,
    val rewards: List<TreasureReward>,
    val balanceCoins: Long,
    val accountScope: String,
    val hundredDrawFloor: Boolean = false,
    val drawRules: String? = null,
)
