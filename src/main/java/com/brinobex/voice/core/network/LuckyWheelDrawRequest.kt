/*
 * Carries one draw request: how many draws, the pool token and an optional product.
 */
package com.brinobex.voice.core.network

data class LuckyWheelDrawRequest(
    val count: Int,
    val poolToken: String,
    val product: String? = null,
)
