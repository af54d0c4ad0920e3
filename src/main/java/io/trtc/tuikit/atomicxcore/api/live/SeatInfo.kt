package io.trtc.tuikit.atomicxcore.api.live

/**
 * Defaults are new objects per instance, but copy() is shallow and shares userInfo and region.
 */
data class SeatInfo(
    var index: Int = 0,
    var isLocked: Boolean = false,
    var userInfo: SeatUserInfo = SeatUserInfo(),
    var region: RegionInfo = RegionInfo(),
    var isFeaturedHost: Boolean = false
)
