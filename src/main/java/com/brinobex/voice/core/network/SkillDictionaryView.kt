package com.brinobex.voice.core.network

/**
 * SkillDictionaryView — skill list + price tiers.
 */
data class SkillDictionaryView(
    val skills: List<SkillMeta> = emptyList(),
    @CoinList val priceTiers: List<Long> = emptyList(),
)
