package io.trtc.tuikit.atomicxcore.api.live

import app.obvaria.w_2

/**
 * canvas may hold null, unlike the other fields; speakingUsers and avStatistics are keyed by
 * String.
 */
data class SelsaRaState(
    val seatList: w_2<List<SeatInfo>>,
    val canvas: w_2<SeatCanvasInfo?>,
    val speakingUsers: w_2<Map<String, Int>>,
    val avStatistics: w_2<Map<String, AVStatistics>>
)
