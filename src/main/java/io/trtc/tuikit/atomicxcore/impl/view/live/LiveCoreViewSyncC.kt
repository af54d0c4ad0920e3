package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import kotlinx.coroutines.CoroutineScope

/**
 * LiveCoreViewSyncC - runs the seat list collection for the given view.
 */
class LiveCoreViewSyncC(private val coreView: LiveCoreView) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns only once the helper's seat list collection returns.
     */
    suspend operator fun invoke() {
        LiveCoreViewHelper.collectSeatList(coreView)
    }

    /** Launched from Java (LiveViewMonitorCoroutine) as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
