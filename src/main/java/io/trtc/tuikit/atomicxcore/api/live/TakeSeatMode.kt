package io.trtc.tuikit.atomicxcore.api.live

/** How users take a seat: freely, or by applying to the host. */
enum class TakeSeatMode {
    FREE,
    APPLY
}
