package io.trtc.tuikit.atomicxcore.api.call

/** Which way a call in the history went. */
enum class CallDirection(val value: Int) {
    Unknown(0),
    Outgoing(1),
    Incoming(2),
    Missed(3)
}
