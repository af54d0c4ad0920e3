package com.brinobex.voice.core.network

/** 一条钱包 / 积分流水：txnId / 业务类型 / 方向 / 金额（分）/ 标题 / 时间。 */
data class TxnRow(
    val txnId: String = "",
    val bizType: String? = null,
    val direction: String? = null,
    val amountMinor: Long = 0,
    val title: String? = null,
    val createdAt: String? = null,
)
