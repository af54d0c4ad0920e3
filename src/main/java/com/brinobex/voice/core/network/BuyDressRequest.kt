package com.brinobex.voice.core.network

/**
 * 购买装扮的请求体。[durationDays] 可为 null。
 */
data class BuyDressRequest(
    val giftId: String,
    val durationDays: Int? = null,
)
