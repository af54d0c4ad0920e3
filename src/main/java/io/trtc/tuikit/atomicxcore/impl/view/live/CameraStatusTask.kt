/*
 * Runs owner.observeCameraStatus with the given DeviceStore and suspends for as long as that call
 * does.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore

class CameraStatusTask(
    private val owner: LiveCoreViewSync,
    private val store: DeviceStore,
) {
    suspend fun run() {
        owner.observeCameraStatus(store)
    }
}
