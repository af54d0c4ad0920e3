/*
 * Runs owner.observeMicrophoneStatus with the given DeviceStore and suspends for as long as that
 * call does.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore

class MicrophoneStatusTask(
    private val owner: LiveCoreViewSync,
    private val store: DeviceStore,
) {
    suspend fun run() {
        owner.observeMicrophoneStatus(store)
    }
}
