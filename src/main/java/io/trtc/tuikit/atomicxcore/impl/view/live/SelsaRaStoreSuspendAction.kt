/*
 * Delegates to observeSeatList with the given SelsaRaStore, suspending until that call returns.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

internal suspend fun LiveCoreViewSync.selsaRaStoreSuspendAction(store: SelsaRaStore) {
    observeSeatList(store)
}
