/*
 * Describes one withdrawal option: its points cost, its amount in minor units, its sort order and
 * an enabled flag.
 */
package com.brinobex.voice.core.network

data class WithdrawPlanDto(
    val id: Long = 0,
    val pointsMinor: Long = 0,
    val amountMinor: Long = 0,
    val targetType: String? = null,
    val sortNo: Int = 0,
    val enabled: Boolean = true,
)
