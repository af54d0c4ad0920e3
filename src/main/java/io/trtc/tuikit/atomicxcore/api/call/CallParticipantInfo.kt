package io.trtc.tuikit.atomicxcore.api.call

/** A user in a call: who, the names and avatar shown, where the user stands, and the devices. */
data class CallParticipantInfo(
    var id: String = "",
    var name: String = "",
    var avatarURL: String = "",
    var remark: String = "",
    var status: CallParticipantStatus = CallParticipantStatus.None,
    var isCameraOpened: Boolean = false,
    var isMicrophoneOpened: Boolean = false
) {
    /**
     * For Java callers, which pass the mask of the arguments left at their default last (bit i set
     * means argument i takes its default).
     */
    constructor(
        id: String?,
        name: String?,
        avatarURL: String?,
        remark: String?,
        status: CallParticipantStatus?,
        isCameraOpened: Boolean,
        isMicrophoneOpened: Boolean,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else id ?: "",
        if (mask and 2 != 0) "" else name ?: "",
        if (mask and 4 != 0) "" else avatarURL ?: "",
        if (mask and 8 != 0) "" else remark ?: "",
        if (mask and 16 != 0) CallParticipantStatus.None else status ?: CallParticipantStatus.None,
        if (mask and 32 != 0) false else isCameraOpened,
        if (mask and 64 != 0) false else isMicrophoneOpened
    )
}

/** A participant's network quality. */
typealias CallNetworkQualityInfo = io.trtc.tuikit.atomicxcore.api.device.NetworkQuality
