/*
 * Bundles heartbeat state: flags, phase, round, controller, guests, myTargetUserId and an optional
 * reveal. A no-argument instance has enabled and open false and nothing set.
 */
package com.brinobex.voice.core.network

data class HeartbeatSnapshot(
    val enabled: Boolean = false,
    val open: Boolean = false,
    val phase: String? = null,
    val roundId: String? = null,
    val controllerUserId: String? = null,
    val cutoff: Boolean = false,
    val guests: List<HeartbeatGuestView> = emptyList(),
    val myTargetUserId: String? = null,
    val reveal: HeartbeatRevealView? = null
)
