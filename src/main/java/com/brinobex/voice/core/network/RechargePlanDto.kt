/*
 * Every field has a default: numbers start at zero and enabled starts true.
 */
package com.brinobex.voice.core.network

data class RechargePlanDto(
    val id: Long = 0,
    val priceMinor: Long = 0,
    val coinMinor: Long = 0,
    val sortNo: Int = 0,
    val enabled: Boolean = true,
)
