package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView

/**
 * LiveCoreViewSyncB - runs the current live collection for the given view.
 */
class LiveCoreViewSyncB(private val coreView: LiveCoreView) {

    /**
     * Returns only once the helper's current live collection returns.
     */
    suspend operator fun invoke() {
        LiveCoreViewHelper.collectCurrentLive(coreView)
    }
}
