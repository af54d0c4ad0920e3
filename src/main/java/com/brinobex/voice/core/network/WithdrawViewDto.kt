/*
 * Summarizes one withdrawal application; absent values default to empty strings, zero or null.
 */
package com.brinobex.voice.core.network

data class WithdrawViewDto(
    val applicationNo: String = "",
    val pointsMinor: Long = 0,
    val targetType: String = "",
    val status: String = "",
    val createdAt: String? = null,
)
