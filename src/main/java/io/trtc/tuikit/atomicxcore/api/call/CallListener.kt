package io.trtc.tuikit.atomicxcore.api.call

/**
 * Call events. Every callback has an empty default body, so a subclass overrides only the events
 * it needs.
 */
abstract class CallListener {
    /** A call to the local user came in. */
    open fun onCallReceived(callId: String, mediaType: CallMediaType, userData: String) {}

    /** The call started. */
    open fun onCallStarted(callId: String, mediaType: CallMediaType) {}

    /** The call ended, for [reason]; [userId] is the user who ended it, when known. */
    open fun onCallEnded(callId: String, mediaType: CallMediaType, reason: CallEndReason, userId: String) {}

    /** The network is poor, and switching to cellular data may help. */
    open fun onSuggestSwitchToCellular() {}
}
