/*
 * On each audienceFlow emission, calls store.compute with a lambda zeroing videoStatus and
 * notifies listeners once for each user in the resulting cameraOn list.
 */
package io.trtc.tuikit.atomicxcore.impl.room

/**
 * Collects the participant list of [RoomParticipantStoreImpl].
 */
internal class RoomListLoadCoroutine(private val store: RoomParticipantStoreImpl) {
    suspend fun load() {
        store.audienceFlow.collect { _ ->
            val diff = store.compute { it.videoStatus = 0 }

            for (user in diff.cameraOn) {
                // Notify: onRoomParticipantCameraOn
                store.notify { it.onRoomParticipantCameraOn(user) }
            }
        }
    }
}
