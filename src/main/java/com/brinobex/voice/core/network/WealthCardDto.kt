/*
 * Holds card price, coin and wealth figures as Long values defaulting to zero.
 */
package com.brinobex.voice.core.network

data class WealthCardDto(
    val priceMinor: Long = 0,
    val priceCoinMinor: Long = 0,
    val coinMinor: Long = 0,
    val wealth: Long = 0,
    val wealthLevel: Long = 0,
)
