/*
 * Defines each order status as a lowercase string constant, for matching against status text such
 * as OrderRow.status.
 */
package com.brinobex.voice.core.network

/**
 * 订单状态常量
 */
object OrderStatus {
    const val PENDING = "pending"
    const val ACCEPTED = "accepted"
    const val AWAIT_CONFIRM = "await_confirm"
    const val COMPLETED = "completed"
    const val REFUNDING = "refunding"
    const val REFUNDED = "refunded"
    const val DISPUTE = "dispute"
    const val CANCELLED = "cancelled"
}
