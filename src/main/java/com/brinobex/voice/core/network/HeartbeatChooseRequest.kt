/*
 * Carries a target user id and a round id, both required because neither has a default.
 */
package com.brinobex.voice.core.network

data class HeartbeatChooseRequest(
    val targetUserId: String,
    val roundId: String,
)
