/*
 * Pairs a day count with priceCoinMinor, and both default to zero.
 */
package com.brinobex.voice.core.network

data class DurationPrice(
    val days: Int = 0,
    val priceCoinMinor: Long = 0,
)
