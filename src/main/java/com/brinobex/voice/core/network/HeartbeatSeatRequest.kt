/*
 * Carries only the seated user ids, which are an empty list when omitted.
 */
package com.brinobex.voice.core.network

data class HeartbeatSeatRequest(
    val seatedUserIds: List<String> = emptyList()
)
