package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

/**
 * A user in (or invited to, or scheduled for) the room: who, the role, where the user stands, the
 * state of the microphone, camera and screen share, and the room's custom info for the user.
 */
data class RoomParticipant(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
    var nameCard: String = "",
    var role: ParticipantRole = ParticipantRole.GENERAL_USER,
    var status: RoomParticipantStatus = RoomParticipantStatus.IN_ROOM,
    var microphoneStatus: DeviceStatus = DeviceStatus.OFF,
    var cameraStatus: DeviceStatus = DeviceStatus.OFF,
    var screenShareStatus: DeviceStatus = DeviceStatus.OFF,
    var isMessageDisabled: Boolean = false,
    var customInfo: Map<String, String> = emptyMap()
)
