package com.brinobex.voice.core.network

/** 钱包 / 积分 / 魅力流水一页：总数 + 当页行。 */
data class TxnPage(val total: Long = 0, val items: List<TxnRow> = emptyList())
