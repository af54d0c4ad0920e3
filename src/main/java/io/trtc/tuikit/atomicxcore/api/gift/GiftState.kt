package io.trtc.tuikit.atomicxcore.api.gift

import kotlinx.coroutines.flow.StateFlow

/**
 * A StateFlow, so observers can react when the gift categories change.
 */
data class GiftState(
    // Usable Gifts.
    // 使用的礼物
    val usableGifts: StateFlow<List<GiftCategory>>
)
