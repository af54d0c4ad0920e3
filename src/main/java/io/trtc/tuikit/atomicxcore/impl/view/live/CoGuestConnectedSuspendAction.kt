/*
 * Delegates to observeCoGuestConnected with the given CoGuestStore, suspending until that call
 * returns.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

internal suspend fun LiveCoreViewSync.coGuestConnectedSuspendAction(store: CoGuestStore) {
    observeCoGuestConnected(store)
}
