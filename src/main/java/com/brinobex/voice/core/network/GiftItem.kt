package com.brinobex.voice.core.network

/**
 * 礼物。
 */
data class GiftItem(
    val giftId: String = "",
    val name: String = "",
    val iconUrl: String? = null,
    val animUrl: String? = null,
    val category: String = "ALL",
    val giftType: String = "ANIMATED",
    /** 单价（金币最小单位）。 */
    val priceCoinMinor: Long = 0,
    /** 盲盒。 */
    val isBlindBox: Boolean = false,
    val rarity: String? = null,
    val durationDays: Int = 0,
    /** 可选时长档位。 */
    val durationPrices: List<DurationPrice> = emptyList(),
    /** 特效资源版本。 */
    val effectVersion: Long = 0,
    val effects: GiftEffects? = null,
    val playbackPolicy: GiftPlaybackPolicy? = null,
    /** 关系类礼物的关系名；普通礼物为 null。 */
    val relationName: String? = null,
)
