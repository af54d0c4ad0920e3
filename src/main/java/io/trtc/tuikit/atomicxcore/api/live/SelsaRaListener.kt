/*
 * Callback base with no-op hooks for an admin opening or closing the local camera or microphone.
 */
package io.trtc.tuikit.atomicxcore.api.live

abstract class SelsaRaListener() {
    open fun onLocalCameraClosedByAdmin() {}
    open fun onLocalCameraOpenedByAdmin(policy: DeviceControlPolicy) {}
    open fun onLocalMicrophoneClosedByAdmin() {}
    open fun onLocalMicrophoneOpenedByAdmin(policy: DeviceControlPolicy) {}
}
