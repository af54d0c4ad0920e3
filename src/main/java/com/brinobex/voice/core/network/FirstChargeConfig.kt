package com.brinobex.voice.core.network

/** 单档首充配置。 */
data class FirstChargeConfig(
    val tier: Int,
    val revision: Long,
    val enabled: Boolean,
    val baseCoin: Long,
    val description: String = "",
    val rewards: List<FirstChargeReward> = emptyList(),
) {
    /** 展示币总额 = 基础币 + 所有 COIN 类型奖励。 */
    val totalCoin: Long get() = baseCoin + rewards.filter { it.type == "COIN" }.sumOf { it.amount }
}
