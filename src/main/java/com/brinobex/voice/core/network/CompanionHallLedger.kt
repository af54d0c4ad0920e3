package com.brinobex.voice.core.network

/** 历史台账。 */
data class CompanionHallLedger(
    val date: String = "",
    val totalCoin: Long = 0L,
    val items: List<CompanionHallLedgerItem> = emptyList(),
)
