package com.brinobex.voice.core.network

/**
 * 结单上报中的一行台账。
 */
data class CompanionHallBillLine(
    val userId: String = "",
    val nickname: String = "",
    val qty: Int = 0,
    val points: Long = 0L,
    /** The line as the bill shows it: who, what and how much; null where the server leaves it out. */
    val name: String? = null,
    val detail: String? = null,
    val amount: String? = null,
)
