/*
 * One global ranking row; rank, amountMinor, levelNo and gapMinor default to zero, while
 * wealthLevel and charmLevel default to null rather than zero.
 */
package com.brinobex.voice.core.network

data class GlobalRankEntry(
    val rank: Int = 0,
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val gender: String? = null,
    val amountMinor: Long = 0,
    val levelNo: Int = 0,
    val levelTitle: String? = null,
    val gapMinor: Long = 0,
    val wealthLevel: Int? = null,
    val charmLevel: Int? = null
)
