/*
 * On each audienceFlow emission, calls store.compute with a lambda zeroing shareStatus and
 * notifies listeners once for each user in the resulting screenShareOn list.
 */
package io.trtc.tuikit.atomicxcore.impl.room

/**
 * Collects the participant list of [RoomParticipantStoreImpl].
 */
internal class RoomListRefreshCoroutine(private val store: RoomParticipantStoreImpl) {
    suspend fun refresh() {
        store.audienceFlow.collect { _ ->
            val diff = store.compute { it.shareStatus = 0 }

            for (user in diff.screenShareOn) {
                // Notify: onScreenShareOn
                store.notify { it.onScreenShareOn(user) }
            }
        }
    }
}
