/*
 * Holds costPoints and gainCoin next to points and coinMinor, and all four default to zero.
 */
package com.brinobex.voice.core.network

data class ExchangeResultDto(
    val costPoints: Long = 0,
    val gainCoin: Long = 0,
    val points: Long = 0,
    val coinMinor: Long = 0,
)
