/*
 * Pushes one received Barrage into the store's eventFlow as a CustomMessageReceived event. Because
 * it is a suspend function of CoroutineScope, an instance can be passed directly as a coroutine
 * body, and invoking it just emits.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.CustomMessageEvent
import kotlinx.coroutines.CoroutineScope

internal class CustomMessageEmitter(
    private val manager: BarrageStoreImpl,
    private val barrage: Barrage,
) : suspend (CoroutineScope) -> Unit {

    suspend fun emit() {
        manager.eventFlow.emit(CustomMessageEvent.CustomMessageReceived(barrage))
    }

    /** Launched from Java (BarrageRoomObserver) as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = emit()
}
