package io.trtc.tuikit.atomicxcore.impl.barrage

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.CustomMessageEvent

internal class CustomMessageEmitter(
    private val manager: BarrageStoreImpl,
    private val barrage: Barrage,
) {

    /**
     * The caller suspends for as long as eventFlow.emit does.
     */
    suspend fun emit() {
        manager.eventFlow.emit(CustomMessageEvent.CustomMessageReceived(barrage))
    }
}
