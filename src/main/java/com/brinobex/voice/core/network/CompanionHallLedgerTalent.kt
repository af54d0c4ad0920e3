/*
 * Holds one user's row: id, nickname, optional avatar, quantity and coin total.
 */
package com.brinobex.voice.core.network

data class CompanionHallLedgerTalent(
    val userId: String = "",
    val nickname: String = "",
    val avatar: String? = null,
    val qty: Int = 0,
    val coin: Long = 0L
)
