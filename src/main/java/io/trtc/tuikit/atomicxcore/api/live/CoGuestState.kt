package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/**
 * Data class, so equality and copy cover all four fields.
 */
data class CoGuestState(
    val connected: StateFlow,
    val invitees: StateFlow,
    val applicants: StateFlow,
    val candidates: StateFlow,
)
