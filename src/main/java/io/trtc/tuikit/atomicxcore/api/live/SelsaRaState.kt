/*
 * Bundles four StateFlows: seats, an optional canvas, speaking users and AV statistics keyed by
 * String.
 */
package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

data class SelsaRaState(
    val seatList: StateFlow<List<SeatInfo>>,
    val canvas: StateFlow<SeatCanvasInfo?>,
    val speakingUsers: StateFlow<Map<String, Int>>,
    val avStatistics: StateFlow<Map<String, AVStatistics>>
)
