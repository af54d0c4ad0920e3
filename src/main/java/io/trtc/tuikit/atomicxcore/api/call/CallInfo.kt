package io.trtc.tuikit.atomicxcore.api.call

/**
 * One call: its ID and room, who invited whom, the group it belongs to, the media type, and for
 * the history the direction, start time and duration.
 */
data class CallInfo(
    var callId: String = "",
    var roomId: String = "",
    var inviterId: String = "",
    var inviteeIds: LinkedHashSet<String> = LinkedHashSet(),
    var chatGroupId: String = "",
    var mediaType: CallMediaType? = null,
    var direction: CallDirection = CallDirection.Unknown,
    var startTime: Long = 0L,
    var duration: Long = 0L
) {
    /**
     * For Java callers, which pass the mask of the arguments left at their default last (bit i set
     * means argument i takes its default).
     */
    constructor(
        callId: String?,
        roomId: String?,
        inviterId: String?,
        inviteeIds: LinkedHashSet<String>?,
        chatGroupId: String?,
        mediaType: CallMediaType?,
        direction: CallDirection?,
        startTime: Long,
        duration: Long,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else callId ?: "",
        if (mask and 2 != 0) "" else roomId ?: "",
        if (mask and 4 != 0) "" else inviterId ?: "",
        if (mask and 8 != 0) LinkedHashSet() else inviteeIds ?: LinkedHashSet(),
        if (mask and 16 != 0) "" else chatGroupId ?: "",
        if (mask and 32 != 0) null else mediaType,
        if (mask and 64 != 0) CallDirection.Unknown else direction ?: CallDirection.Unknown,
        if (mask and 128 != 0) 0L else startTime,
        if (mask and 256 != 0) 0L else duration
    )
}

/** The call going on now. */
typealias ActiveCall = CallInfo

/** A call in the history. */
typealias CallRecord = CallInfo
