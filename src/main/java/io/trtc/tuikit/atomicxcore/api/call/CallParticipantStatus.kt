package io.trtc.tuikit.atomicxcore.api.call

/** Where a participant of a call stands: not in the call, being called, or in it. */
enum class CallParticipantStatus(val value: Int) {
    None(0),
    Waiting(1),
    Accept(2)
}
