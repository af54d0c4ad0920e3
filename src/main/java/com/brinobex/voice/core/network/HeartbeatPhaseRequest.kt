/*
 * Carries a phase name and the seated user ids, which default to an empty list.
 */
package com.brinobex.voice.core.network

data class HeartbeatPhaseRequest(
    val phase: String,
    val seatedUserIds: List<String> = emptyList()
)
