/*
 * Holds session data; userId, both tokens and profileCompleted are required, and the others have
 * defaults.
 */
package com.brinobex.voice.core.network

data class SessionDto(
    val userId: String,
    val showId: String? = null,
    val accessToken: String,
    val refreshToken: String,
    val profileCompleted: Boolean,
    val accountDeactivatedRecoverable: Boolean = false,
    val regretDaysLeft: Int = 0
)
