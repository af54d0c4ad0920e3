/*
 * Delegates to observeCoGuestInvitees with the given CoGuestStore, suspending until that call
 * returns.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

internal suspend fun LiveCoreViewSync.coGuestInviteesSuspendAction(store: CoGuestStore) {
    observeCoGuestInvitees(store)
}
