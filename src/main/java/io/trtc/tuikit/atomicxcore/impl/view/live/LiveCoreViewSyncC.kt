package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView

/**
 * LiveCoreViewSyncC - runs the seat list collection for the given view.
 */
class LiveCoreViewSyncC(private val coreView: LiveCoreView) {

    /**
     * Returns only once the helper's seat list collection returns.
     */
    suspend operator fun invoke() {
        LiveCoreViewHelper.collectSeatList(coreView)
    }
}
