package com.brinobex.voice.core.network

/**
 * 贵族档位表响应。含档位列表 + 当前用户购买状态。
 */
data class NobleCatalogDto(
    val tiers: List<NobleOfferDto> = emptyList(),
    /** 当前用户档位 code，无则 null */
    val currentTierCode: String? = null,
    /** 当前档权益失效时间，无则 null */
    val expiresAt: String? = null,
    /** 已被用户关闭的权益 key 集合 */
    val disabledBenefits: Set<String> = emptySet(),
    /** 当前用户的权益状态：{key: 是否绑定} */
    val equippedBenefits: Map<String, Boolean> = emptyMap(),
)
