package io.trtc.tuikit.atomicxcore.api.call

/** Whether a call carries audio only or video too. */
enum class CallMediaType(val value: Int) {
    Audio(0),
    Video(1)
}
