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
) {
    /**
     * For Java callers, which pass the mask of the arguments left at their default last (bit i set
     * means argument i takes its default).
     */
    constructor(
        index: Int, isLocked: Boolean, userInfo: SeatUserInfo?, region: RegionInfo?, isFeaturedHost: Boolean,
        mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        if (mask and 1 != 0) 0 else index,
        if (mask and 2 != 0) false else isLocked,
        if (mask and 4 != 0) SeatUserInfo() else userInfo ?: SeatUserInfo(),
        if (mask and 8 != 0) RegionInfo() else region ?: RegionInfo(),
        if (mask and 16 != 0) false else isFeaturedHost
    )
}
