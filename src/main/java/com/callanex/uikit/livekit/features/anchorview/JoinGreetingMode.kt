package com.callanex.uikit.livekit.features.anchorview

/**
 * How the live overlays greet joining audience in the barrage: every join, or at most once per
 * user within the overlay's quiet interval.
 */
enum class JoinGreetingMode {
    EVERY_JOIN,
    PER_USER_INTERVAL,
}
