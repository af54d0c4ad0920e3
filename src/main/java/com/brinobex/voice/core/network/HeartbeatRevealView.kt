/*
 * Groups pairs with a failure count, which default to an empty list and zero.
 */
package com.brinobex.voice.core.network

data class HeartbeatRevealView(
    val pairs: List<HeartbeatPairView> = emptyList(),
    val failedCount: Int = 0
)
