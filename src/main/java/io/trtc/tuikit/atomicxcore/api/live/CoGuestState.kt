package io.trtc.tuikit.atomicxcore.api.live

import app.obvaria.w_2

/**
 * Data class, so equality and copy cover all four fields.
 */
data class CoGuestState(
    val connected: w_2,
    val invitees: w_2,
    val applicants: w_2,
    val candidates: w_2,
)
