package com.brinobex.voice.core.network

/**
 * 依厅结单请求体。
 * 只带一个大厅计价单价。
 */
data class CompanionHallBillRequest(
    val unitPrice: Long,
)
