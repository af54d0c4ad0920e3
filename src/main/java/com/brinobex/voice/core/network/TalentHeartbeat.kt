/*
 * Carries a session id and a phase string as one immutable value.
 */
package com.brinobex.voice.core.network

data class TalentHeartbeat(
    val sessionId: String,
    val phase: String,
)
