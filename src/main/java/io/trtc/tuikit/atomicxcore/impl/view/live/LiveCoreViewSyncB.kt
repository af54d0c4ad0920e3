package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import kotlinx.coroutines.CoroutineScope

/**
 * LiveCoreViewSyncB - runs the current live collection for the given view.
 */
class LiveCoreViewSyncB(private val coreView: LiveCoreView) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns only once the helper's current live collection returns.
     */
    suspend operator fun invoke() {
        LiveCoreViewHelper.collectCurrentLive(coreView)
    }

    /** Launched from Java (LiveCoreViewLaunchCoroutine) as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
