/*
 * Emits the OFF device status through the manager's dispatcher whenever run.
 */
package app.live2

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

class DeviceOffPublisher(private val manager: ApplyEntryJob) {
    suspend fun run() {
        manager.dispatcher.emit(DeviceStatus.OFF)
    }
}
