package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/** The battle of a live as streams: the current battle, the users in it and their scores by user ID. */
data class BattleState(
    val currentBattleInfo: StateFlow<BattleInfo?>,
    val battleUsers: StateFlow<List<SeatUserInfo>>,
    val battleScore: StateFlow<Map<String, Int>>
)
