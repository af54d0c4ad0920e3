/*
 * Holds one order's detail as immutable values: an optional row, reason texts, point amounts, a
 * settled flag, user ids and timestamps kept as unparsed strings.
 */
package com.brinobex.voice.core.network

/**
 * All properties have defaults, giving null texts, zero points, an empty viewerRole and no
 * actions.
 */
data class OrderDetailView(
    val row: OrderRow? = null,
    val remark: String? = null,
    val refundReason: String? = null,
    val refundApplicant: String? = null,
    val disputeReason: String? = null,
    val platformFeePoints: Long = 0,
    val talentIncomePoints: Long = 0,
    val settled: Boolean = false,
    val employerUserId: String? = null,
    val talentUserId: String? = null,
    val talentConfirmedAt: String? = null,
    val autoConfirmAt: String? = null,
    val completedAt: String? = null,
    val settleAt: String? = null,
    val refundedAt: String? = null,
    val createdAt: String? = null,
    val incomeNote: String? = null,
    val viewerRole: String = "",
    val actions: List<String> = emptyList(),
)
