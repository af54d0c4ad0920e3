package com.brinobex.voice.core.network

/** 礼物流水一页：总数 + 当页行。 */
data class GiftLedgerPage(val total: Long = 0, val items: List<GiftLedgerRow> = emptyList())
