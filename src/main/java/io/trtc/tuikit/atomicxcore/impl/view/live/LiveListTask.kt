/*
 * Runs owner.observeCurrentLive with the given LiveListStore and suspends for as long as that call
 * does.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

class LiveListTask(
    private val owner: LiveCoreViewSync,
    private val store: LiveListStore,
) {
    suspend fun run() {
        owner.observeCurrentLive(store)
    }
}
