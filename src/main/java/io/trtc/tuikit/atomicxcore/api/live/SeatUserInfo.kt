package io.trtc.tuikit.atomicxcore.api.live

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

/**
 * The user on a seat (or in a connection or battle): who, which live, and the state of the
 * microphone and camera. Every field has a default, so it can be built with no arguments.
 */
data class SeatUserInfo(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
    var role: Role = Role.GENERAL_USER,
    var liveID: String = "",
    var microphoneStatus: DeviceStatus = DeviceStatus.OFF,
    var allowOpenMicrophone: Boolean = true,
    var cameraStatus: DeviceStatus = DeviceStatus.OFF,
    var allowOpenCamera: Boolean = true,
    var suspendStatus: SuspendStatus = SuspendStatus.NONE
)
