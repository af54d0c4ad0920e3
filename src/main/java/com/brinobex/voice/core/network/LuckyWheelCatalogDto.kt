/*
 * Describes the lucky-wheel catalog: flags, prices, rules, prizes and pool token; every field has
 * a default, so it can be built with no arguments.
 */
package com.brinobex.voice.core.network

data class LuckyWheelCatalogDto(
    val revision: Long = 0,
    val enabled: Boolean = false,
    val canDraw: Boolean = false,
    val singlePrice: Long = 0,
    val tenPrice: Long = 0,
    val rules: String = "",
    val prizes: List<LuckyWheelPrizeDto> = emptyList(),
    val poolToken: String = "",
    val frameOffer: Boolean = false,
    val entryIconUrl: String? = null,
    val hundredPrice: Long? = null,
)
