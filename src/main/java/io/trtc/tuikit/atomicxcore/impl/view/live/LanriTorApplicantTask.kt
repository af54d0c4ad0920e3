package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore

class LanriTorApplicantTask(
    private val owner: LiveCoreViewSync,
    private val store: LanriTorStore,
) {
    /**
     * Suspends for as long as owner.observeLanriTorApplicant(store) does; all work happens there.
     */
    suspend fun run() {
        owner.observeLanriTorApplicant(store)
    }
}
