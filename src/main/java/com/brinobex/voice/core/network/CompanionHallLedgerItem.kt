/*
 * One bill in a hall ledger: guest, skill, quantities, coin due, unit price and its talent rows.
 */
package com.brinobex.voice.core.network

/**
 * Every field has a default of empty string, zero, null or empty list.
 */
data class CompanionHallLedgerItem(
    val billId: String = "",
    val status: String = "",
    val createdAt: String = "",
    val guestUserId: String = "",
    val guestNickname: String = "",
    val guestAvatar: String? = null,
    val skill: String = "",
    val talentCount: Int = 0,
    val totalQty: Int = 0,
    val dueCoin: Long = 0L,
    val unitPrice: Long = 0L,
    val talents: List<CompanionHallLedgerTalent> = emptyList(),
)
