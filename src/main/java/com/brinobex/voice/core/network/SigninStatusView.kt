/*
 * Sign-in progress for the current week; weekTotal defaults to seven days.
 */
package com.brinobex.voice.core.network

data class SigninStatusView(
    val todaySigned: Boolean = false,
    val weekSignedDays: Long = 0L,
    val weekStart: String? = null,
    val weekTotal: Int = 7,
    val streakDays: Int? = null,
)
