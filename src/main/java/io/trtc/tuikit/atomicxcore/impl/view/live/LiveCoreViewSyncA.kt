package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView

/**
 * LiveCoreViewSyncA - runs the camera status collection for the given view.
 */
class LiveCoreViewSyncA(private val coreView: LiveCoreView) {

    /**
     * Returns only once the helper's camera status collection returns.
     */
    suspend operator fun invoke() {
        LiveCoreViewHelper.collectCameraStatus(coreView)
    }
}
