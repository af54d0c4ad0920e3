package io.trtc.tuikit.atomicxcore.api.live

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The user on a seat (or in a connection or battle): who, which live, and the state of the
 * microphone and camera. It can be built with no arguments, every field at its default.
 */
data class SeatUserInfo(
    var userID: String,
    var userName: String,
    var avatarURL: String,
    var role: Role,
    var liveID: String,
    var microphoneStatus: DeviceStatus,
    var allowOpenMicrophone: Boolean,
    var cameraStatus: DeviceStatus,
    var allowOpenCamera: Boolean,
    var suspendStatus: SuspendStatus
) {
    constructor() : this(null, null, null, null, null, null, false, null, false, null, ALL_DEFAULT, null)

    /**
     * For Java callers, which pass the mask of the arguments left at their default last: bit i set
     * means argument i takes its default (empty text, a general user, devices off but allowed, not
     * suspended).
     */
    constructor(
        userID: String?,
        userName: String?,
        avatarURL: String?,
        role: Role?,
        liveID: String?,
        microphoneStatus: DeviceStatus?,
        allowOpenMicrophone: Boolean,
        cameraStatus: DeviceStatus?,
        allowOpenCamera: Boolean,
        suspendStatus: SuspendStatus?,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) "" else userID ?: "",
        if (mask and 2 != 0) "" else userName ?: "",
        if (mask and 4 != 0) "" else avatarURL ?: "",
        if (mask and 8 != 0) Role.GENERAL_USER else role ?: Role.GENERAL_USER,
        if (mask and 16 != 0) "" else liveID ?: "",
        if (mask and 32 != 0) DeviceStatus.OFF else microphoneStatus ?: DeviceStatus.OFF,
        if (mask and 64 != 0) true else allowOpenMicrophone,
        if (mask and 128 != 0) DeviceStatus.OFF else cameraStatus ?: DeviceStatus.OFF,
        if (mask and 256 != 0) true else allowOpenCamera,
        if (mask and 512 != 0) SuspendStatus.NONE else suspendStatus ?: SuspendStatus.NONE
    )

    private companion object {
        const val ALL_DEFAULT = 1023
    }
}
