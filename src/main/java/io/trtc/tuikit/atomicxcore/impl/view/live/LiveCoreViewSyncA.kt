package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import kotlinx.coroutines.CoroutineScope

/**
 * LiveCoreViewSyncA - runs the camera status collection for the given view.
 */
class LiveCoreViewSyncA(private val coreView: LiveCoreView) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns only once the helper's camera status collection returns.
     */
    suspend operator fun invoke() {
        LiveCoreViewHelper.collectCameraStatus(coreView)
    }

    /** Launched from Java (LiveCoreViewLaunchCoroutine) as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
