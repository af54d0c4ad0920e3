package com.brinobex.voice.core.network

/**
 * 首充入口聚合（`GET /api/v1/first-charge` 顶层）。
 */
data class FirstChargeCatalog(
    /** 档位列表。 */
    val tiers: List<FirstChargeOffer> = emptyList(),
    /**
     * 入口总可见性。
     */
    val visible: Boolean = false,
)
