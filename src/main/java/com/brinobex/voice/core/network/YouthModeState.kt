/*
 * Holds youth mode status, the retry wait in seconds, the attempts left (five by default) and a
 * revision number.
 */
package com.brinobex.voice.core.network

data class YouthModeState(
    val enabled: Boolean,
    val retryAfterSeconds: Long = 0L,
    val remainingAttempts: Int = 5,
    val revision: Long = 0L,
)
