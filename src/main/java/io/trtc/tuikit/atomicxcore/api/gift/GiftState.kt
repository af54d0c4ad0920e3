package io.trtc.tuikit.atomicxcore.api.gift

import observable.ObservableValue

/**
 * Wrapped in ObservableValue so observers can react when the nested gift maps change.
 */
data class GiftState(
    // Usable Gifts.
    // 使用的礼物
    val usableGifts: ObservableValue<Map<String, Map<String, Gift>>>
)
