/*
 * Options for creating a room, with a name, password and four room-wide disable switches.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class CreateRoomOptions(
    var roomName: String = "",
    var password: String = "",
    var isAllMicrophoneDisabled: Boolean = false,
    var isAllCameraDisabled: Boolean = false,
    var isAllScreenShareDisabled: Boolean = false,
    var isAllMessageDisabled: Boolean = false
)
