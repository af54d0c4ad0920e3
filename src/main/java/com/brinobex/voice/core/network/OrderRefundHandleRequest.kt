package com.brinobex.voice.core.network

/**
 * 订单退款处理请求体：agree 表示是否同意退款，reason 为可选理由。
 */
data class OrderRefundHandleRequest(
    val agree: Boolean,
    val reason: String? = null,
)
