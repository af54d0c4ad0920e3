package io.trtc.tuikit.atomicxcore.api.call

/**
 * Options of a new call: the room to use, how long to ring (seconds), whether the call is left
 * out of the history, cloud recording, the group it belongs to, data for the callee, and the
 * offline notification's title and text.
 */
data class CallParams(
    var roomId: String = "",
    var timeout: Int = 30,
    var isEphemeralCall: Boolean = false,
    var cloudRecordPolicy: CloudRecordPolicy = CloudRecordPolicy.FollowConsoleConfig,
    var chatGroupId: String = "",
    var userData: String = "",
    var offlinePushTitle: String = "",
    var offlinePushDescription: String = ""
)
