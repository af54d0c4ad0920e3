/*
 * Describes one exchange plan that costs costPoints for gainCoin, with sortNo and an enabled flag
 * that defaults to true.
 */
package com.brinobex.voice.core.network

data class ExchangePlanDto(
    val id: Long = 0,
    val costPoints: Long = 0,
    val gainCoin: Long = 0,
    val sortNo: Int = 0,
    val enabled: Boolean = true,
)
